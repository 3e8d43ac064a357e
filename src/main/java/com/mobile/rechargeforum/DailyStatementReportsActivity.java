package com.mobile.rechargeforum;

import android.app.Activity;

public class DailyStatementReportsActivity extends Activity {
}
