package com.mobile.rechargeforum;

import android.app.Activity;

public class PaymentreqlistmyActivity extends Activity {
}
