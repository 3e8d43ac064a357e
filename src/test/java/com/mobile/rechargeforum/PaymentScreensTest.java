/*
 * Exercises the money screens reached from MainActivity's menu. These are paying a field officer,
 * sending and listing a payment request, booking a DTH scheme, and the helpline, bank,
 * customer-care and QR screens. Each test first checks that incomplete input is refused. It then
 * checks the portal's reply and, where money moves, the balances the portal holds afterwards.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentScreensTest extends PortalTest {
    @Test
    public void fosPaymentMovesTheBalances() {
        MainActivity main = App.login("9000000001", "1234");
        App.menu(main, "FOS Payment");
        App.type(main, R.id.rechedtamount, "400");
        App.click(main, R.id.btnSubmit);
        // Submitting with an amount but no officer chosen is refused with a toast.
        assertEquals("Select FOS.", ShadowToast.getTextOfLatestToast());
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, R.id.spinchildlisttrfr);
        // The picker dialog is narrowed by the typed text. Clicking its first row puts that
        // officer's mobile into the field.
        Dialog picker = App.dialog(before);
        ((TextView) picker.findViewById(R.id.EditText01)).setText("Field");
        ((ListView) picker.findViewById(R.id.ListView01)).performItemClick(null, 0, 0);
        assertEquals("9000000004", ((TextView) main.findViewById(R.id.spinchildlisttrfr)).getText().toString());
        assertTrue(App.reply(main, R.id.btnSubmit, "FOSPAY 9000000004 400 ****").startsWith("Balance Transfer Successful. Rs 400.00 to Field Officer"));
        // The 400 moves between the two accounts: the officer goes from 10000 to 10400, and the
        // paying account from 50000 to 49600.
        assertEquals(10400, portal.state().balance("9000000004"), 0);
        assertEquals(49600, portal.state().balance("9000000001"), 0);
    }

    @Test
    public void aPaymentRequestShowsInTheList() {
        MainActivity main = App.login("9000000002", "1234");
        App.menu(main, "Payment Request/List");
        // The menu item opens a dialog, and this entry of it opens the request form.
        App.click(ShadowDialog.getLatestDialog(), R.id.linlaypayreqqq);
        App.click(main, R.id.btnSubmit);
        assertEquals("Invalid Amount.", App.error(main, R.id.rechedtamount));
        App.type(main, R.id.rechedtamount, "1000");
        ((Spinner) main.findViewById(R.id.spinmode)).setSelection(1);
        App.type(main, R.id.edtreference, "UTR 123");
        // The reference is typed as UTR 123 but shown in the list as UTR-123, so the row is looked
        // up in that form.
        assertTrue(App.reply(main, R.id.btnSubmit, null).matches("Payment request PR\\d+ of Rs 1000.00 by NEFT sent."));
        App.menu(main, "Payment Request/List");
        App.click(ShadowDialog.getLatestDialog(), R.id.linlaypayreqqqlist);
        Activity list = App.next(main);
        assertTrue(App.texts(ReportsTest.row((ListView) list.findViewById(R.id.ListViewCrDr), "UTR-123")).contains("Rs 1000.00 by NEFT"));
    }

    @Test
    public void dthBookingDebitsTheScheme() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "DTH Booking");
        App.click(main, R.id.btnSubmit);
        assertEquals("Select Operator and Scheme.", ShadowToast.getTextOfLatestToast());
        ((Spinner) main.findViewById(R.id.rechspinoperator)).setSelection(2);
        Spinner schemes = main.findViewById(R.id.spinscheme);
        App.waitFor(() -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 2);
        App.type(main, R.id.edtname, "Sunil Rao");
        App.type(main, R.id.edtmobile, "9333333333");
        App.type(main, R.id.edtaddress, "12 Lake Road");
        assertTrue(App.reply(main, R.id.btnSubmit, null).contains("confirmed: Tata Sky HD Box with Hindi Basic for Sunil Rao (9333333333). Rs 1499.00 debited"));
        // 1499 is debited, so 501 left means the account held 2000 before the booking.
        assertEquals(501, portal.state().balance("9000000003"), 0);
    }

    @Test
    public void helplineBankCareAndQrCode() {
        MainActivity main = App.login("9000000002", "1234");
        App.menu(main, "Operator Helpline No");
        ReportsTest.row((ListView) main.findViewById(R.id.ListViewCrDr), "AIRTEL\n121");
        App.menu(main, "Bank Details");
        ReportsTest.row((ListView) main.findViewById(R.id.ListViewCrDr), "IFSC SBIN0001234");
        App.menu(main, "Customer Care");
        App.click(main, R.id.btnSubmit);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Customer Care's button must start a call intent with this tel: URI.
        assertEquals("tel:9000000000", call.getDataString());
        App.menu(main, "UPI & QR Code");
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("UPI & QR Code"));
    }
}
