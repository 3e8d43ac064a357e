/*
 * Walks through the money-transfer fragments inside MainActivity. It validates a sender's mobile,
 * registers a new sender with an OTP read from the portal's SMS log, then adds a beneficiary,
 * sends to it and deletes it. screen reads the fragment now in R.id.content_frame. validate types
 * a sender and waits for the fragment that should follow.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MoneyTransferTest extends PortalTest {
    private static Class<?> screen(MainActivity main) {
        // Idling first lets pending fragment transactions run, so the class read below is the
        // screen left by the last click.
        App.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
    }

    private static void validate(MainActivity main, String sender, Class<?> next) {
        App.type(main, R.id.edtmobile, sender);
        App.click(main, R.id.btnSubmit);
        App.waitFor(() -> screen(main) == next);
    }

    @Test
    public void aNewSenderRegistersWithTheOtp() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Money Transfer");
        App.type(main, R.id.edtmobile, "94444");
        App.click(main, R.id.btnSubmit);
        // A five-digit number is refused with an error on the mobile field.
        assertEquals("Invalid Mobile No.", App.error(main, R.id.edtmobile));
        // An unknown sender leads to registration. Back returns to validation, and validating
        // again must reach registration a second time.
        validate(main, "9444444444", FragmentDMTRegistration.class);
        main.onBackPressed();
        assertEquals(FragmentDMTValidate.class, screen(main));
        validate(main, "9444444444", FragmentDMTRegistration.class);
        App.type(main, R.id.edtname, "Kamal Singh");
        assertEquals("OTP sent to 9444444444.", App.reply(main, R.id.btnSubmit, null));
        App.click(ShadowDialog.getLatestDialog(), R.id.BTN_OK1);
        App.click(main, R.id.btnotpsend);
        // Sending with the OTP field still empty must be refused with a field error.
        assertEquals("Incorrect OTP.", App.error(main, R.id.edtotp));
        List<String> sms = portal.state().sms();
        // The OTP is the last six characters of the newest recorded SMS. Once it is accepted, the
        // beneficiary list opens for that sender.
        App.type(main, R.id.edtotp, sms.get(sms.size() - 1).substring(sms.get(sms.size() - 1).length() - 6));
        App.click(main, R.id.btnotpsend);
        App.waitFor(() -> screen(main) == FragmentDMTBenifiList.class);
        assertEquals("Sender : 9444444444", ((TextView) main.findViewById(R.id.textsender)).getText().toString());
    }

    @Test
    public void addSendToAndDeleteABeneficiary() throws Exception {
        // Seeding a verified sender before login lets validation skip registration and go straight
        // to the beneficiary list.
        portal.state().list("dmt-senders").add(new JSONObject().put("mobile", "9444444444").put("name", "Kamal Singh").put("verified", true));
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Money Transfer");
        validate(main, "9444444444", FragmentDMTBenifiList.class);
        App.click(main, R.id.btnadd);
        assertEquals(FragmentDMTAddBenificery.class, screen(main));
        Spinner banks = main.findViewById(R.id.spinbank);
        // The bank list arrives later, so the test waits for three entries before picking index 1.
        App.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3);
        banks.setSelection(1);
        App.type(main, R.id.edtaccount, "50100200300");
        App.type(main, R.id.edtifsc, "HDFC000");
        App.type(main, R.id.edtname, "Pooja Singh");
        App.click(main, R.id.btnSubmit);
        // The first IFSC has seven characters and is refused; the eleven-character one typed next
        // is accepted.
        assertEquals("Invalid IFSC Code.", App.error(main, R.id.edtifsc));
        App.type(main, R.id.edtifsc, "HDFC0000123");
        App.click(main, R.id.btnSubmit);
        App.waitFor(() -> screen(main) == FragmentDMTBenifiList.class);
        ListView list = main.findViewById(R.id.ListViewCrDr);
        // A beneficiary row shows name, account number, and bank with IFSC on three lines.
        View row = ReportsTest.row(list, "Pooja Singh\nA/C 50100200300\nHDFC Bank HDFC0000123");

        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.btntransfer).performClick();
        Dialog amount = App.dialog(before);
        ((TextView) amount.findViewById(R.id.rechedtamount)).setText("1000");
        App.click(amount, R.id.btnSubmit);
        assertTrue(App.text(App.dialog(amount), R.id.textViewmsg1).startsWith("Rs 1000.00 sent to Pooja Singh A/C 50100200300 by IMPS."));
        // After sending 1000, the logged-in account's portal balance must be 990.
        assertEquals(990, portal.state().balance("9000000003"), 0.001);

        ReportsTest.row(list, "Pooja Singh").findViewById(R.id.btndelete).performClick();
        // Deleting the only beneficiary empties the list, and back then returns to sender
        // validation.
        App.waitFor(() -> list.getAdapter().getCount() == 0);
        main.onBackPressed();
        assertEquals(FragmentDMTValidate.class, screen(main));
    }
}
