/*
 * Checks MainActivity's menu for each seeded account. checkMenu logs in to read the grid's titles,
 * then clicks every title on a new MainActivity and compares the outcome with OPENS.
 * backFollowsThePagePosition checks that back returns to the recharge fragment. It also checks
 * that back asks before exiting once Apputils.pagepos is 0.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends PortalTest {
    /**
     * Maps a menu title to what its click must produce. A Fragment class is expected in
     * R.id.content_frame, and an Activity class is expected to start while MainActivity finishes.
     * An Integer is a view id expected inside the dialog the click opens. Create User and Create
     * Retailer share one fragment.
     */
    private static final Map<String, Object> OPENS = new HashMap<>();

    static {
        OPENS.put("Recharge", FragmentRecharge.class);
        OPENS.put("Cust Info & Validity", FragmentMplanextra.class);
        OPENS.put("DTH Heavy Refresh", FragmentMplandthheavy.class);
        OPENS.put("Report", FragmentCrDrList.class);
        OPENS.put("Create User", FragmentCrtUser.class);
        OPENS.put("Create Retailer", FragmentCrtUser.class);
        OPENS.put("Complaint", FragmentComStatus.class);
        OPENS.put("Change PIN", FragmentChangePin.class);
        OPENS.put("Balance Transfer", FragmentPayment.class);
        OPENS.put("DTH Booking", FragmentDTHBook.class);
        OPENS.put("FOS Payment", FragmentPaymentFOS.class);
        OPENS.put("Money Transfer", FragmentDMTValidate.class);
        OPENS.put("Operator Helpline No", FragmentBalancecode.class);
        OPENS.put("Customer Care", FragmentAbout.class);
        OPENS.put("Bank Details", FragmentBank.class);
        OPENS.put("Notifications", GCMmessageActivity.class);
        OPENS.put("FOS Statement", FOSstatementsActivity.class);
        OPENS.put("My Profile", MyProfile.class);
        OPENS.put("Change Mode", LoginActivity.class);
        OPENS.put("Statement", R.id.relDailyStatement);
        OPENS.put("Payment Request/List", R.id.linlaypayreqqq);
        OPENS.put("Balance Check", R.id.textViewmsg1);
    }

    /**
     * Reads every entry of the drawer grid's adapter as a String, in adapter order, so index 0 is
     * the first item shown.
     */
    private static List<String> titles(MainActivity main) {
        ListAdapter adapter = ((GridView) main.findViewById(R.id.listview_drawer)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add((String) adapter.getItem(i));
        }
        return titles;
    }

    /** Each item of the user type's menu opens its screen, its dialog, or does its action. */
    private static List<String> checkMenu(String mobile) {
        List<String> titles = titles(App.login(mobile, "1234"));
        for (String title : titles) {
            // Destroying all activities first means each click starts from a new MainActivity. A
            // fragment, dialog or finish left by one item therefore cannot affect the next check.
            App.destroyAll();
            MainActivity main = (MainActivity) App.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // The dialog already showing is kept so it can be passed to App.dialog when the
            // click's own dialog is looked up.
            Dialog before = ShadowDialog.getLatestDialog();
            App.menu(main, title);
            Object expected = OPENS.get(title);
            // Exit, Update Application and UPI & QR Code have no entry in OPENS, so they are
            // matched by title first. Any other title missing from OPENS leaves expected null, and
            // isAssignableFrom then throws a NullPointerException, failing the test.
            if (title.equals("Exit")) {
                assertTrue(main.isFinishing());
            } else if (title.equals("Update Application")) {
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals("market://details?id=com.mobile.rechargeforum", intent.getDataString());
            } else if (title.equals("UPI & QR Code")) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
            } else if (expected instanceof Integer) {
                assertNotNull(title, App.dialog(before).findViewById((Integer) expected));
            } else if (Fragment.class.isAssignableFrom((Class<?>) expected)) {
                // The title is used as the assertion message, so a failure names the menu item.
                assertEquals(title, expected, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            } else {
                // Any remaining title is an activity: MainActivity finishes and the next started
                // intent must target that class. For example, Change Mode starts LoginActivity.
                assertTrue(title, main.isFinishing());
                assertEquals(title, ((Class<?>) expected).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        return titles;
    }

    @Test
    public void menuOfEachUserTypeOpensItsScreens() {
        // The first title and the presence or absence of items such as Balance Transfer and
        // Recharge tell the five account types apart.
        List<String> user = checkMenu("9000000003");
        assertEquals("Recharge", user.get(0));
        assertFalse(user.contains("Balance Transfer"));
        List<String> dealer = checkMenu("9000000002");
        assertTrue(dealer.contains("Balance Transfer") && dealer.contains("UPI & QR Code") && dealer.contains("Create User"));
        List<String> distributor = checkMenu("9000000001");
        assertEquals("Balance Transfer", distributor.get(0));
        assertTrue(distributor.contains("FOS Payment") && distributor.contains("Create Retailer"));
        List<String> fos = checkMenu("9000000004");
        assertTrue(fos.contains("FOS Statement") && !fos.contains("Recharge"));
        List<String> other = checkMenu("9000000005");
        assertFalse(other.contains("FOS Payment") || other.contains("FOS Statement") || other.contains("Recharge"));
    }

    @Test
    public void backFollowsThePagePosition() {
        MainActivity main = App.login("9000000002", "1234");
        App.menu(main, "Report");
        main.onBackPressed();
        App.idle();
        // After App.idle lets the back navigation complete, back from both Report and Balance
        // Transfer must show FragmentRecharge again.
        assertEquals(FragmentRecharge.class, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        App.menu(main, "Balance Transfer");
        main.onBackPressed();
        App.idle();
        assertEquals(FragmentRecharge.class, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        // With the static page position set to 0, back opens the exit confirmation instead of
        // switching fragments. Its OK button then finishes MainActivity.
        Apputils.pagepos = 0;
        main.onBackPressed();
        Dialog exit = App.dialog(null);
        assertEquals("Are you sure want to Exit?", App.text(exit, R.id.textViewmsg1));
        App.click(exit, R.id.BTN_OK1);
        assertTrue(main.isFinishing());

        MainActivity distributor = App.login("9000000001", "1234");
        Dialog before = ShadowDialog.getLatestDialog();
        distributor.onBackPressed();
        // For this account, back straight after login already opens a new dialog, titled Exit!.
        assertEquals("Exit!", App.text(App.dialog(before), R.id.textViewtitle1));
    }
}
