package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FragmentPaymentTest extends PortalTest {
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Picks the child with this name from the picker that the TextView opens. */
    private static void pickChild(MainActivity main, int picker, String name) {
        // The latest dialog from before the click is handed to App.dialog, so that the picker this
        // click opens can be told apart from any earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, picker);
        Dialog list = App.dialog(before);
        App.clickRow((ListView) list.findViewById(R.id.ListView01), name);
    }

    /** Confirms the command; the portal must have it while the UI thread is left idle. */
    private Dialog confirmAndSend(MainActivity main, int proceed, String expected) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, proceed);
        Dialog confirm = App.dialog(before);
        // The confirmation shows the command with the PIN masked, for example "TFR 9000000002 500
        // ****".
        assertEquals(expected, App.text(confirm, R.id.textViewmsg1));
        App.click(confirm, R.id.BTN_OK1);
        // The awaited text is derived from the masked command: "TFR 9000000002 500 ****" loses "
        // ****" and then has its spaces turned to '+', giving "message=TFR+9000000002+500".
        awaitRequest("message=" + expected.replace(" ****", "").replace(' ', '+'));
        // The portal's answer comes in a further dialog, which follows the confirmation dialog.
        return App.dialog(confirm);
    }

    @Test
    public void balanceCheckShowsThePortalBalance() throws InterruptedException {
        // The dealer's awaited text is "Bal+" and the FOS's is "bal+". awaitRequest matches
        // case-sensitively, so this checks the spelling each account type sends.
        MainActivity dealer = App.login("9000000002", "1234");
        Dialog before = ShadowDialog.getLatestDialog();
        App.menu(dealer, "Balance Check");
        awaitRequest("message=Bal+");
        assertEquals("Your Balance is Rs 5000.00", App.text(App.dialog(before), R.id.textViewmsg1));
        MainActivity fos = App.login("9000000004", "1234");
        before = ShadowDialog.getLatestDialog();
        App.menu(fos, "Balance Check");
        awaitRequest("message=bal+");
        assertEquals("Your Balance is Rs 10000.00", App.text(App.dialog(before), R.id.textViewmsg1));
    }

    @Test
    public void transferAndRevertMoveTheBalances() throws InterruptedException {
        MainActivity main = App.login("9000000001", "1234");
        // The balance, news and pager are waited for rather than read at once, because they are
        // filled in only after login.
        App.waitFor(() -> text(main, R.id.textuserbalance).equals("50000.00"));
        assertEquals("Distributor", text(main, R.id.textusertype));
        App.waitFor(() -> text(main, R.id.textnews).startsWith("Welcome to Recharge Forum."));
        App.waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());

        pickChild(main, R.id.spinchildlisttrfr, "Ravi Dealer");
        // Once a child is picked by name, the picker's TextView shows that child's mobile number.
        assertEquals("9000000002", text(main, R.id.spinchildlisttrfr));
        App.type(main, R.id.tredtamountgprs, "200");
        App.click(main, R.id.trbtnproceedgprs);
        // An amount of 200 is rejected on the field itself, before any confirmation dialog opens.
        assertEquals("Invalid Amount. Minimum Amount Must Be Rs.250", App.error(main, R.id.tredtamountgprs));
        App.type(main, R.id.tredtamountgprs, "500");
        Dialog reply = confirmAndSend(main, R.id.trbtnproceedgprs, "TFR 9000000002 500 ****");
        assertTrue(App.text(reply, R.id.textViewmsg1).startsWith("Balance Transfer Successful. Rs 500.00 to Ravi Dealer"));
        // The sender goes from 50000 to 49500 and the child from 5000 to 5500. A delta of 0
        // requires the doubles to be exact.
        assertEquals(49500, portal.state().balance("9000000001"), 0);
        assertEquals(5500, portal.state().balance("9000000002"), 0);
        App.waitFor(() -> text(main, R.id.textuserbalance).equals("49500.00"));

        // This click switches the screen to its revert controls.
        App.click(main, R.id.linlayhrzrt);
        App.click(main, R.id.rtbtnproceedgprs);
        // Proceeding with no child picked gives a toast, not a dialog.
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
        pickChild(main, R.id.spinchildlistrvt, "Ravi Dealer");
        App.type(main, R.id.rtedtamountgprs, "300");
        confirmAndSend(main, R.id.rtbtnproceedgprs, "RET 9000000002 300 ****");
        // A revert of 300 moves money the other way: 49500 + 300 = 49800 for the sender and 5500 -
        // 300 = 5200 for the child.
        assertEquals(49800, portal.state().balance("9000000001"), 0);
        assertEquals(5200, portal.state().balance("9000000002"), 0);

        // Leaving the screen stops its banner timer; a banner list that comes after the screen has gone is dropped
        App.menu(main, "Report");
        // java.util.Timer names its threads "Timer-N" by default, so this waits until every such
        // thread has ended.
        App.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
        Apputils.sliderlist.clear();
        // Any portal code that locks the same state object waits until the new activity has been
        // started and destroyed. Its reply therefore arrives only after the screen is gone.
        synchronized (portal.state()) {
            App.start(new Intent(main, MainActivity.class));
            App.destroyAll();
        }
        // The sleep lets that late reply come in, and idle runs it on the UI thread; the test
        // fails if handling it throws.
        Thread.sleep(500);
        App.idle();
    }

    @Test
    public void fosPicksFromItsChildrenAndSearchesByMobile() throws InterruptedException {
        MainActivity main = App.login("9000000004", "1234");
        pickChild(main, R.id.spinchildlisttrfr, "Kiran Store");
        App.type(main, R.id.tredtamountgprs, "250");
        // 250 is the lowest amount accepted, and it brings Kiran Store from 800 to 1050.
        confirmAndSend(main, R.id.trbtnproceedgprs, "TFR 9000000006 250 ****");
        assertEquals(1050, portal.state().balance("9000000006"), 0);

        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, R.id.BTN_SEARCHMOB);
        Dialog search = App.dialog(before);
        ((TextView) search.findViewById(R.id.usredtmobile)).setText("91234");
        App.click(search, R.id.usrbtnproceed);
        Dialog rows = App.dialog(search);
        assertEquals("Recharge Status", App.text(rows, R.id.txtHeader));
        String shown = App.texts(rows.findViewById(R.id.ListViewCrDr));
        assertTrue(shown, shown.contains("RC903") && shown.contains("9123456780") && shown.contains("SUCCESS"));
    }

    @Test
    public void childPickerSaysWhenThereIsNoChild() {
        MainActivity main = App.login("9000000005", "1234");
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(main, R.id.spinchildlisttrfr);
        // For an account with no children, the picker opens a message dialog instead of a list.
        assertEquals("Child not available.", App.text(App.dialog(before), R.id.textViewmsg1));
    }
}
