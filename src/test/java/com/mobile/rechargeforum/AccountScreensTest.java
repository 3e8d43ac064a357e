package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends PortalTest {
    private static String lastSms(List<String> sms) {
        String last = sms.get(sms.size() - 1);
        return last.substring(last.length() - 4);
    }

    @Test
    public void rechargeAndResendAFailedOne() throws Exception {
        MainActivity main = App.login("9000000003", "1234");
        App.click(main, R.id.btnSubmit);
        assertEquals("Select Operator.", ShadowToast.getTextOfLatestToast());
        GridView grid = main.findViewById(R.id.gridrecharge);
        grid.performItemClick(null, 0, 0);
        App.type(main, R.id.rechedtmobile, "98765");
        App.click(main, R.id.btnSubmit);
        assertEquals("Invalid Number.", App.error(main, R.id.rechedtmobile));
        App.type(main, R.id.rechedtmobile, "9876543210");
        App.type(main, R.id.rechedtamount, "100");
        assertTrue(App.reply(main, R.id.btnSubmit, "RC AIRTEL 9876543210 100 ****").startsWith("Recharge Success. AIRTEL 9876543210 Rs 100.00"));
        assertEquals(1901.5, portal.state().balance("9000000003"), 0.001);
        App.type(main, R.id.rechedtamount, "2500");
        assertTrue(App.reply(main, R.id.btnSubmit, "RC AIRTEL 9876543210 2500 ****").startsWith("Recharge Failed."));

        App.menu(main, "Report");
        App.click(main, R.id.linlayhrzlast);
        View failed = ReportsTest.row((ListView) main.findViewById(R.id.ListViewCrDr), "149.00");
        assertTrue(failed.findViewById(R.id.BTN_RESEND).performClick());
        MainActivity again = (MainActivity) App.next(main);
        assertEquals("Operator : VODAFONE", ((TextView) again.findViewById(R.id.textoperator)).getText().toString());
        assertEquals("9876500011", ((TextView) again.findViewById(R.id.rechedtmobile)).getText().toString());
        assertEquals("149", ((TextView) again.findViewById(R.id.rechedtamount)).getText().toString());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(again).getString("resendrech", "x"));
        assertTrue(App.reply(again, R.id.btnSubmit, "RC VODAFONE 9876500011 149 ****").startsWith("Recharge Success."));
        assertEquals(1755.48, portal.state().balance("9000000003"), 0.001);
    }

    @Test
    public void complaintAndItsStatus() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Complaint");
        App.click(main, R.id.btnSubmit);
        assertEquals("Invalid Recharge ID.", App.error(main, R.id.edtrechid));
        App.type(main, R.id.edtrechid, "RC901");
        assertTrue(App.reply(main, R.id.btnSubmit, null).startsWith("Complaint registered for RC901."));
        assertTrue(App.reply(main, R.id.btnStatus, null).endsWith("for RC901: Pending."));
    }

    @Test
    public void changePinMakesTheNextLoginTakeTheNewPin() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Change PIN");
        App.type(main, R.id.edtnewpin, "5678");
        App.type(main, R.id.edtconfirmpin, "5679");
        App.click(main, R.id.btnSubmit);
        assertEquals("PIN does not match.", App.error(main, R.id.edtconfirmpin));
        App.type(main, R.id.edtconfirmpin, "5678");
        assertEquals("PIN changed successfully.", App.reply(main, R.id.btnSubmit, null));
        assertEquals("5678", PreferenceManager.getDefaultSharedPreferences(main).getString("password", ""));
        App.login("9000000003", "5678");
    }

    @Test
    public void createUserMakesAChildThatCanLogIn() {
        MainActivity main = App.login("9000000002", "1234");
        App.menu(main, "Create User");
        App.type(main, R.id.edtname, "New Shop");
        App.type(main, R.id.edtmobile, "911111111");
        App.click(main, R.id.btnSubmit);
        assertEquals("Invalid Mobile No.", App.error(main, R.id.edtmobile));
        App.type(main, R.id.edtmobile, "9111111111");
        assertEquals("User New Shop (9111111111) created. PIN sent by SMS to 9111111111.", App.reply(main, R.id.btnSubmit, null));
        assertEquals("9000000002", portal.state().account("9111111111").optString("parent"));
        App.login("9111111111", lastSms(portal.state().sms()));
    }

    @Test
    public void signUpFromTheLoginScreen() {
        Activity login = App.launch();
        App.click(login, R.id.textsignup);
        Activity signup = App.next(login);
        App.type(signup, R.id.edtname, "Sunita");
        App.type(signup, R.id.edtmobile, "9222222222");
        App.type(signup, R.id.edtemail, "sunita");
        App.click(signup, R.id.btnSubmit);
        assertEquals("Invalid Email.", App.error(signup, R.id.edtemail));
        App.type(signup, R.id.edtemail, "sunita@example.com");
        assertTrue(App.reply(signup, R.id.btnSubmit, null).startsWith("Thank you Sunita."));
        signup.onBackPressed();
        assertTrue(signup.isFinishing() && !login.isFinishing());
        App.login("9222222222", lastSms(portal.state().sms()));
    }
}
