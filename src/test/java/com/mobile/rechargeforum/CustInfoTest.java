package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustInfoTest extends PortalTest {
    /** The device's contacts, as the host's contacts provider would hold them. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"Meera", "+91 94000-00001"});
            cursor.addRow(new Object[] {"Ravi", "9000000002"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void choose(Dialog contacts, String name) {
        ListView list = contacts.findViewById(R.id.ListView01);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                App.idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static MainActivity open(String item) {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, item);
        return main;
    }

    private static void operator(MainActivity main, int position) {
        ((Spinner) main.findViewById(R.id.rechspinoperator)).setSelection(position);
        App.idle();
    }

    /** Clicks a look-up button and returns the dialog that answers. */
    private static Dialog lookUp(MainActivity main, int button) {
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, button);
        return App.dialog(before);
    }

    @Test
    public void bsnlLookUpsWithTheirRefusals() {
        MainActivity main = open("Cust Info & Validity");
        operator(main, 3);
        ((Spinner) main.findViewById(R.id.rechspincicle)).setSelection(17);
        App.type(main, R.id.rechedtmobile, "94000");
        App.click(main, R.id.mplanbsnlcustinfo);
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        App.type(main, R.id.rechedtmobile, "9400000001");
        Dialog info = lookUp(main, R.id.mplanbsnlcustinfo);
        assertEquals("BSNL Prepaid Cust Info", App.text(info, R.id.textViewtitle1));
        assertTrue(App.text(info, R.id.textViewmsg1).contains("Meera Nair"));
        assertTrue(App.text(lookUp(main, R.id.mplanbsnlvalidity), R.id.textViewmsg1).contains("Valid till 20-01-2027"));
        App.type(main, R.id.rechedtmobile, "9400000009");
        App.click(main, R.id.mplanbsnlcustinfo);
        App.waitFor(() -> "Customer Info Not Available".equals(ShadowToast.getTextOfLatestToast()));

        operator(main, 4);
        App.type(main, R.id.rechedtmobile, "9400000002");
        assertTrue(App.text(lookUp(main, R.id.mplanbsnlcustinfo), R.id.textViewmsg1).contains("Arun Das"));

        operator(main, 5);
        App.type(main, R.id.rechedtmobile, "2345678");
        App.type(main, R.id.rechedtmobilestdcd, "0");
        App.click(main, R.id.mplanbsnlcustinfo);
        assertEquals("Invalid STD Code.", ShadowToast.getTextOfLatestToast());
        App.type(main, R.id.rechedtmobilestdcd, "0471");
        assertTrue(App.text(lookUp(main, R.id.mplanbsnlcustinfo), R.id.textViewmsg1).contains("Gita Menon\nDue Amount :\n560.00"));
    }

    @Test
    public void jioNameOtpAndVodafoneValidity() {
        MainActivity main = open("Cust Info & Validity");
        operator(main, 2);
        App.type(main, R.id.rechedtmobile, "7000000001");
        assertTrue(App.text(lookUp(main, R.id.mplanjiocustinfo), R.id.textViewmsg1).contains("Rahul Sharma"));
        Dialog otp = lookUp(main, R.id.mplanjiocustinfootp);
        assertEquals("OTP sent to 7000000001", ShadowToast.getTextOfLatestToast());
        App.click(otp, R.id.btnotpsend);
        assertEquals("Incorrect OTP.", ShadowToast.getTextOfLatestToast());
        String sms = portal.state().sms().get(0);
        ((TextView) otp.findViewById(R.id.edtotp)).setText(sms.substring(sms.length() - 6));
        App.click(otp, R.id.btnotpsend);
        Dialog info = App.dialog(otp);
        assertEquals("JIO Cust Info", App.text(info, R.id.textcustinfottl));
        assertEquals("Name : Rahul Sharma", App.text(info, R.id.textdthcustname));

        operator(main, 1);
        App.type(main, R.id.rechedtmobile, "9800000001");
        assertTrue(App.text(lookUp(main, R.id.mplanvodavalidity), R.id.textViewmsg1).contains("01-02-2027"));
        App.type(main, R.id.rechedtmobile, "9800000009");
        App.click(main, R.id.mplanvodavalidity);
        App.waitFor(() -> "Validity Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dthHeavyRefresh() {
        MainActivity main = open("DTH Heavy Refresh");
        operator(main, 4);
        App.type(main, R.id.rechedtmobile, "300");
        App.click(main, R.id.btnSubmit);
        assertEquals("Invalid Customer ID.", ShadowToast.getTextOfLatestToast());
        App.type(main, R.id.rechedtmobile, "3001234567");
        Dialog info = lookUp(main, R.id.btnSubmit);
        assertEquals("DTH Heavy Refresh", App.text(info, R.id.textViewtitle1));
        assertTrue(App.text(info, R.id.textViewmsg1).contains("Heavy refresh sent to Sunil Rao"));
        operator(main, 3);
        App.click(main, R.id.btnSubmit);
        App.waitFor(() -> "Heavy Refresh Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneBookPutsTheContactsLastTenDigits() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = open("Cust Info & Validity");
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, R.id.rechbtnphbook);
        choose(App.dialog(before), "Meera");
        assertEquals("9400000001", ((TextView) main.findViewById(R.id.rechedtmobile)).getText().toString());

        MainActivity distributor = App.login("9000000001", "1234");
        before = ShadowDialog.getLatestDialog();
        App.click(distributor, R.id.BTN_SEARCHMOB);
        Dialog search = App.dialog(before);
        App.click(search, R.id.usrbtnphbook);
        choose(App.dialog(search), "Ravi");
        assertEquals("9000000002", App.text(search, R.id.usredtmobile));
    }
}
