package com.mobile.rechargeforum;

import android.app.Activity;

public class DebitReportsActivity extends Activity {
}
