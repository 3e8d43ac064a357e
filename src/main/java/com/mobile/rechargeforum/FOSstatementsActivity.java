package com.mobile.rechargeforum;

import android.app.Activity;

public class FOSstatementsActivity extends Activity {
}
