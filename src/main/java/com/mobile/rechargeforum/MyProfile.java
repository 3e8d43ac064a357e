package com.mobile.rechargeforum;

import android.app.Activity;

public class MyProfile extends Activity {
}
