package com.mobile.rechargeforum;

import android.app.Activity;

public class StatementReportActivity extends Activity {
}
