package com.mobile.rechargeforum;

import android.app.Activity;

public class RefundReportsActivity extends Activity {
}
