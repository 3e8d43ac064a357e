/*
 * Drives the login screen through App helpers against the portal that PortalTest starts for each
 * test. The tests cover the launcher's form, the preferences a successful login saves, the order
 * in which bad input is refused, and the forgot-PIN dialog. Each test begins with a newly loaded
 * portal, so the seeded accounts still carry PIN 1234 and no SMS has been recorded yet.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends PortalTest {
    @Test
    public void launcherShowsLoginFormAndVersion() {
        Activity login = App.launch();
        assertTrue(login instanceof LoginActivity);
        assertEquals("Version: 1.0", ((TextView) login.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(login.findViewById(R.id.et_un) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_pw) instanceof EditText);
        assertEquals("Login", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void loginSavesTheAccountAndOpensTheMenu() {
        // A successful login lands on MainActivity. The account's type, name, balance, mobile and
        // PIN can then be read from the default shared preferences under the keys checked below.
        MainActivity main = App.login("9000000002", "1234");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("Dealer", prefs.getString("ut_type", ""));
        assertEquals("Ravi Dealer", prefs.getString("un_name", ""));
        assertEquals("5000.00", prefs.getString("ub_balance", ""));
        assertEquals("9000000002", prefs.getString("userid", ""));
        assertEquals("1234", prefs.getString("password", ""));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPin() {
        Activity login = App.launch();
        App.click(login, R.id.btn_login);
        // Validation runs in a fixed order: mobile number first, then password, and only then the
        // portal. The first two toasts are asserted at once; the portal's refusal is asserted only
        // after polling.
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        App.type(login, R.id.et_un, "9000000002");
        App.click(login, R.id.btn_login);
        assertEquals("Invalid Password.", ShadowToast.getTextOfLatestToast());
        App.type(login, R.id.et_pw, "9999");
        App.click(login, R.id.btn_login);
        App.waitFor(() -> "Invalid Mobile Number or PIN".equals(ShadowToast.getTextOfLatestToast()));
        // A refused PIN must leave the user on the login screen, so no activity may have been
        // started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPinRefusesAShortNumberAndSendsANewPin() {
        Activity login = App.launch();
        App.click(login, R.id.textforgotpass);
        Dialog reset = ShadowDialog.getLatestDialog();
        ((TextView) reset.findViewById(R.id.et_frgtmobile)).setText("900000000");
        App.click(reset, R.id.btn_frgtsubmit);
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        ((TextView) reset.findViewById(R.id.et_frgtmobile)).setText("9000000003");
        App.click(reset, R.id.btn_frgtsubmit);
        assertEquals("Your new PIN has been sent to 9000000003 by SMS.", ShadowToast.getTextOfLatestToast());
        // The stored PIN must no longer be the seeded 1234. The first SMS recorded since this
        // portal started must be addressed to that number.
        assertNotEquals("1234", portal.state().account("9000000003").optString("pin"));
        assertTrue(portal.state().sms().get(0).startsWith("9000000003: Your new PIN is "));
    }
}
