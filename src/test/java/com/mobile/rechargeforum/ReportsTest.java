/*
 * Checks the report screens against the portal's seeded transactions. row polls a list until one
 * of its rows shows a given text. The tab tests use it on MainActivity's Report fragment. open,
 * shown and range drive the activities reached from the Statement dialog, each on a new login and
 * ending with back to MainActivity.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReportsTest extends PortalTest {
    /** The row of the list's adapter that shows this text. */
    static View row(ListView list, String shown) {
        // The array lets the lambda pass out the row it built. The adapter null check covers a
        // list whose data has not arrived yet. Once the condition holds, found holds the matching
        // row.
        View[] found = new View[1];
        App.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row view is built afresh with no view to reuse, so its texts reflect the
                // adapter's current data.
                found[0] = list.getAdapter().getView(i, null, list);
                if (App.texts(found[0]).contains(shown)) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void reportListsLastTransactionsCreditsAndDebits() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Report");
        ListView list = main.findViewById(R.id.ListViewCrDr);
        App.click(main, R.id.linlayhrzlast);
        View failed = row(list, "RC902");
        assertEquals("FAILURE", ((TextView) failed.findViewById(R.id.textstatus)).getText().toString());
        // A failed recharge row is painted opaque red and offers a resend button; a successful row
        // hides that button.
        assertEquals(0xffff0000, ((ColorDrawable) failed.findViewById(R.id.tableRowsucfail).getBackground()).getColor());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.BTN_RESEND).getVisibility());
        View success = row(list, "RC901");
        assertEquals(View.GONE, success.findViewById(R.id.BTN_RESEND).getVisibility());
        assertTrue(((TextView) success.findViewById(R.id.textdatetime)).getText().toString().startsWith("2025/12/17"));
        assertEquals(R.drawable.airtel_rgh, shadowOf(((android.widget.ImageView) success.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());

        App.click(main, R.id.linlayhrzcr);
        String credits = App.texts(row(list, "RF902"));
        // This account's credits tab lists refunds but no commission rows, and its debits tab ends
        // up empty.
        assertTrue(credits, credits.contains("Refund"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse(App.texts(list.getAdapter().getView(i, null, list)).contains("Commission"));
        }
        App.click(main, R.id.linlayhrzdr);
        App.waitFor(() -> list.getAdapter().getCount() == 0);

        MainActivity fos = App.login("9000000004", "1234");
        App.menu(fos, "Report");
        // This account has no last-transactions tab. Its credits include commission, and its
        // debits list a row naming the receiving store.
        assertEquals(View.GONE, fos.findViewById(R.id.linlayhrzlast).getVisibility());
        App.click(fos, R.id.linlayhrzcr);
        row((ListView) fos.findViewById(R.id.ListViewCrDr), "Commission");
        App.click(fos, R.id.linlayhrzdr);
        row((ListView) fos.findViewById(R.id.ListViewCrDr), "Kiran Store");

        MainActivity master = App.login("9000000005", "1234");
        App.menu(master, "Report");
        App.click(master, R.id.linlayhrzlast);
        // This account's recharge rows carry a surcharge of 10.00.
        assertTrue(App.texts(row((ListView) master.findViewById(R.id.ListViewCrDr), "RC904")).contains("Surcharge 10.00"));
    }

    @Test
    public void detailDialogRegistersAComplaintAndTellsItsStatus() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "Report");
        ListView list = main.findViewById(R.id.ListViewCrDr);
        App.click(main, R.id.linlayhrzlast);
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, "RC902").findViewById(R.id.linlaylast5).performClick();
        // Clicking a row's summary opens a detail dialog, and its OK button registers a complaint.
        // Opening it again and pressing Cancel reports that complaint's status.
        Dialog detail = App.dialog(before);
        assertTrue(App.text(detail, R.id.textViewmsg1).contains("Recharge ID : RC902"));
        App.click(detail, R.id.BTN_OK1);
        assertTrue(App.text(App.dialog(detail), R.id.textViewmsg1).startsWith("Complaint registered for RC902."));
        // The latest dialog is taken again so the second detail dialog can be told apart from the
        // complaint result.
        before = ShadowDialog.getLatestDialog();
        row(list, "RC902").findViewById(R.id.linlaylast5).performClick();
        detail = App.dialog(before);
        App.click(detail, R.id.BTN_CANCEL1);
        assertTrue(App.text(App.dialog(detail), R.id.textViewmsg1).endsWith("for RC902: Pending."));
    }

    /** Opens a report from the Statement dialog, checks what it shows, and goes back to the menu. */
    private static Activity open(String mobile, int item, Class<? extends Activity> screen) {
        MainActivity main = App.login(mobile, "1234");
        App.menu(main, "Statement");
        App.click(ShadowDialog.getLatestDialog(), item);
        Activity report = App.next(main);
        // Each Statement entry must open its own activity class, checked before the report is
        // read.
        assertEquals(screen, report.getClass());
        return report;
    }

    private static String shown(Activity report, String expected) {
        ListView list = report.findViewById(R.id.ListViewCrDr);
        // Waiting for the expected row first means the loop below reads a list that has already
        // received data.
        row(list, expected);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.append(App.texts(list.getAdapter().getView(i, null, list)));
        }
        // shown always ends with back, which must start MainActivity, so callers use it as the
        // last step on a report.
        report.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        return texts.toString();
    }

    /**
     * Both dates are typed in the form the report's fields take here, then submitted.
     */
    private static void range(Activity report, String from, String to) {
        App.type(report, R.id.edtStartDT, from);
        App.type(report, R.id.edtEndDT, to);
        App.click(report, R.id.btnSubmit);
    }

    @Test
    public void statementDialogOpensEachReport() {
        shown(open("9000000003", R.id.relCommisionReport, CommissionReportsActivity.class), "AIRTEL");
        Activity byDate = open("9000000003", R.id.relCommisionReportrecharge, CommRechargeReportsActivity.class);
        App.type(byDate, R.id.edtStartDT, "12-17-2025");
        App.click(byDate, R.id.btnSubmit);
        shown(byDate, "AIRTEL");
        // With only a start date given, the commission-by-date report totals Rs.2.99.
        assertEquals("Total Commission Amount : Rs.2.99", ((TextView) byDate.findViewById(R.id.textttlcommamt)).getText().toString());
        shown(open("9000000003", R.id.relCreditReport, CreditReportsActivity.class), "Ravi Dealer");
        shown(open("9000000002", R.id.relDebitReport, DebitReportsActivity.class), "Asha Retail");
        shown(open("9000000003", R.id.relRrfundReport, RefundReportsActivity.class), "Refund of failed RC902");
        Activity statement = open("9000000003", R.id.relStatementReport, StatementReportActivity.class);
        range(statement, "12-16-2025", "12-17-2025");
        String rows = shown(statement, "RC901");
        // The statement mixes recharges with a balance transfer, while the one-day recharge report
        // must not contain that transfer.
        assertTrue(rows.contains("Transfer to Asha Retail (TR899)"));
        Activity recharges = open("9000000003", R.id.relRechargeReport, RechargeReportActivity.class);
        range(recharges, "12-17-2025", "12-17-2025");
        assertFalse(shown(recharges, "RC902").contains("TR899"));

        MainActivity fos = App.login("9000000004", "1234");
        App.menu(fos, "FOS Statement");
        Activity fosStatement = App.next(fos);
        range(fosStatement, "12-17-2025", "12-17-2025");
        shown(fosStatement, "Transfer to Kiran Store");
    }

    @Test
    public void anEmptyReportSaysItIsNotAvailable() {
        Activity daily = open("9000000003", R.id.relDailyStatement, DailyStatementReportsActivity.class);
        // With no daily rows, the report shows a not-available message dialog.
        assertEquals("Daily Statement not available.", App.text(App.dialog(null), R.id.textViewmsg1));
        Activity byDate = open("9000000003", R.id.relCommisionReportrecharge, CommRechargeReportsActivity.class);
        App.type(byDate, R.id.edtStartDT, "01-01-2020");
        Dialog before = ShadowDialog.getLatestDialog();
        App.click(byDate, R.id.btnSubmit);
        // A range with no commission data gives its own not-available message.
        assertEquals("Commission Report not available.", App.text(App.dialog(before), R.id.textViewmsg1));
        assertTrue(daily.findViewById(R.id.ListViewCrDr) instanceof ViewGroup);
    }
}
