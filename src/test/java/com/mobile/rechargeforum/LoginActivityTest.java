package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void launcherShowsLoginFormAndVersion() {
        Activity login = App.launch();
        assertTrue(login instanceof LoginActivity);
        assertEquals("Version: 1.0", ((TextView) login.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(login.findViewById(R.id.et_un) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_pw) instanceof EditText);
        assertEquals("Login", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
    }
}
