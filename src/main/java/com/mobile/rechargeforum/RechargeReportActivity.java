package com.mobile.rechargeforum;

import android.app.Activity;

public class RechargeReportActivity extends Activity {
}
