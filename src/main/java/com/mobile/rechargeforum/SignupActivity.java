package com.mobile.rechargeforum;

import android.app.Activity;

public class SignupActivity extends Activity {
}
