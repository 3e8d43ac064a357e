package com.mobile.rechargeforum;

import android.app.Activity;

public class CreditReportsActivity extends Activity {
}
