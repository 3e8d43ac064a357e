/*
 * Runs the main screen: a navigation drawer grid whose entries depend on the stored user type, and
 * a content frame into which menu choices swap shared fragment instances. onCreate picks the title
 * and icon arrays from the "ut_type" preference, copies the saved login into Apputils, starts a
 * background registration and opens the first menu entry. selectItem acts on the label text rather
 * than the position, so the same branches serve every menu. Some labels replace the fragment;
 * others open dialogs, finish this activity and launch another, or send a balance request on a
 * worker thread. onBackPressed reads Apputils.pagepos to choose between the exit prompt, the
 * money-transfer screen and the first menu entry.
 */
package com.mobile.rechargeforum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {


    DrawerLayout mDrawerLayout;
    /**
     * Grid inside the drawer. It is also the view handed to isDrawerOpen, openDrawer and
     * closeDrawer, so those calls depend on it being the drawer child of mDrawerLayout.
     */
    static GridView mDrawerList;
    MenuListAdapter mMenuAdapter;
    /**
     * Menu labels for the current user type. selectItem compares these strings, so a label must
     * match one of its branches, ignoring case. A label with no branch only commits an empty
     * transaction and reapplies the title.
     */
    String[] title;
    /**
     * Drawable ids matched to title by index. Each branch in onCreate builds both arrays in the
     * same order, so entry i shows title[i] beside icon[i].
     */
    int[] icon;


    /**
     * Each fragment object is created once, when the class loads, and reused on every replace, so
     * reopening a menu entry shows the same instance rather than a new one. Create User and Create
     * Retailer both use fragmentcrtuser.
     */
    static Fragment fragmentrecharge = new FragmentRecharge();
    static Fragment fragmentabout = new FragmentAbout();
    static Fragment fragmentbank = new FragmentBank();
    static Fragment fragmentbalcode = new FragmentBalancecode();
    static Fragment fragmentchgpin = new FragmentChangePin();
    static Fragment fragmentcom = new FragmentComStatus();
    static Fragment fragmentcrdr = new FragmentCrDrList();
    static Fragment fragmentcrtuser = new FragmentCrtUser();
    static Fragment fragmentpay = new FragmentPayment();
    static Fragment fragmentpayfos = new FragmentPaymentFOS();
    static Fragment fragmentpayreq = new FragmentPaymentReq();
    static Fragment fragmentdthbooking = new FragmentDTHBook();
    static Fragment fragmentdmtvalidate = new FragmentDMTValidate();
    static Fragment fragmentdmtregistration = new FragmentDMTRegistration();
    static Fragment fragmentdmtaddbenf = new FragmentDMTAddBenificery();
    static Fragment fragmentdmtbenflist = new FragmentDMTBenifiList();

    static Fragment fragmentmplanextra = new FragmentMplanextra();
    static Fragment fragmentmplandthref = new FragmentMplandthheavy();



    /**
     * Set in onCreate and cleared by RegisterTask.onPostExecute once the background registration
     * has run.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Static handle to the most recently created MainActivity, assigned at the start of onCreate.
     */
    static Context contMain;


    /**
     * Current action-bar title. selectItem stores a plain label here, and the setTitle override
     * then replaces it with the styled text actually shown.
     */
    static CharSequence mTitle = " Recharge Forum";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main);
        contMain = this;
        // Resetting pagepos means a back press on a freshly created screen reaches the exit-prompt
        // branch of onBackPressed.
        Apputils.pagepos = 0;

        // Above Gingerbread, the thread policy is replaced with one that permits everything, so
        // StrictMode does not flag disk or network work done on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference yields "Unknown", which matches none of the named types and falls
        // through to the last non-FOS menu.
        String utype = sharedPreferences.getString("ut_type", "Unknown");
        // Five menus are possible: FOS, user, dealer, distributor, and one for any other value.
        // All matching ignores case, so "fos" and "Dealer" select the same lists as "FOS" and
        // "dealer".
        if(!utype.equalsIgnoreCase("FOS")) {
            if(utype.equalsIgnoreCase("user")){
                // Retailer-style menu with recharge, DTH and money-transfer entries. Recharge is
                // at index 0, so it is the screen opened on a fresh start.
                title = new String[]{
                        "Recharge",
                        "Balance Check",
                        "Customer Care",
                        "Report",
                        "Cust Info & Validity",
                        "DTH Heavy Refresh",
                        "Complaint",
                        "Change PIN",
                        "Statement",
                        "DTH Booking",
                        "Money Transfer",
                        "My Profile",
                        "Notifications",
                        "Operator Helpline No",
                        "Bank Details",
                        "Update Application",
                        "Change Mode",
                        "Exit"
                };
                icon = new int[]{
                        R.drawable.mainrecharge,
                        R.drawable.checkbalance,
                        R.drawable.aboutlo,
                        R.drawable.mainreport,
                        R.drawable.validity,
                        R.drawable.dthheavy,
                        R.drawable.maincomplaint,
                        R.drawable.resetpin,
                        R.drawable.report,
                        R.drawable.dthbook,
                        R.drawable.moneytrfr,
                        R.drawable.myprofile,
                        R.drawable.newsicon,
                        R.drawable.balancecode,
                        R.drawable.banklogo,
                        R.drawable.android,
                        R.drawable.changecode,
                        R.drawable.exit
                };
            } else if(utype.equalsIgnoreCase("dealer")) {
                // The user menu plus Balance Transfer, Payment Request/List, Create User and UPI &
                // QR Code. The added entries shift positions: index 2 is Balance Transfer here but
                // Customer Care for a user.
                title = new String[]{
                        "Recharge",
                        "Balance Check",
                        "Balance Transfer",
                        "Customer Care",
                        "Report",
                        "Cust Info & Validity",
                        "DTH Heavy Refresh",
                        "Complaint",
                        "Change PIN",
                        "Statement",
                        "DTH Booking",
                        "Payment Request/List",
                        "Create User",
                        "Money Transfer",
                        "My Profile",
                        "Notifications",
                        "Operator Helpline No",
                        "Bank Details",
                        "Update Application",
                        "Change Mode",
                        "UPI & QR Code",
                        "Exit"
                        };
                icon = new int[]{
                        R.drawable.mainrecharge,
                        R.drawable.checkbalance,
                        R.drawable.paymenttransfer,
                        R.drawable.aboutlo,
                        R.drawable.mainreport,
                        R.drawable.validity,
                        R.drawable.dthheavy,
                        R.drawable.maincomplaint,
                        R.drawable.resetpin,
                        R.drawable.report,
                        R.drawable.dthbook,
                        R.drawable.payreq,
                        R.drawable.createuser,
                        R.drawable.moneytrfr,
                        R.drawable.myprofile,
                        R.drawable.newsicon,
                        R.drawable.balancecode,
                        R.drawable.banklogo,
                        R.drawable.android,
                        R.drawable.changecode,
                        R.drawable.qr,
                        R.drawable.exit
                       };
            } else if(utype.equalsIgnoreCase("distributor")) {
                // No recharge or DTH entries. Balance Transfer at index 0 becomes the opening
                // screen, and FOS Payment appears only in this menu.
                title = new String[]{
                        "Balance Transfer",
                        "Balance Check",
                        "FOS Payment",
                        "Customer Care",
                        "Report",
                        "Complaint",
                        "Create Retailer",
                        "Change PIN",
                        "Statement",
                        "Payment Request/List",
                        "My Profile",
                        "Notifications",
                        "Operator Helpline No",
                        "Bank Details",
                        "Update Application",
                        "Change Mode",
                        "Exit"
                };
                icon = new int[]{
                        R.drawable.paymenttransfer,
                        R.drawable.checkbalance,
                        R.drawable.paymenttransfer,
                        R.drawable.aboutlo,
                        R.drawable.mainreport,
                        R.drawable.maincomplaint,
                        R.drawable.createuser,
                        R.drawable.resetpin,
                        R.drawable.report,
                        R.drawable.payreq,
                        R.drawable.myprofile,
                        R.drawable.newsicon,
                        R.drawable.balancecode,
                        R.drawable.banklogo,
                        R.drawable.android,
                        R.drawable.changecode,
                        R.drawable.exit
                };
            }else {
                // The distributor menu without FOS Payment. The icon array drops the matching
                // third drawable so the pairs stay aligned.
                title = new String[]{
                        "Balance Transfer",
                        "Balance Check",
                        "Customer Care",
                        "Report",
                        "Complaint",
                        "Create Retailer",
                        "Change PIN",
                        "Statement",
                        "Payment Request/List",
                        "My Profile",
                        "Notifications",
                        "Operator Helpline No",
                        "Bank Details",
                        "Update Application",
                        "Change Mode",
                        "Exit"
                };
                icon = new int[]{
                        R.drawable.paymenttransfer,
                        R.drawable.checkbalance,
                        R.drawable.aboutlo,
                        R.drawable.mainreport,
                        R.drawable.maincomplaint,
                        R.drawable.createuser,
                        R.drawable.resetpin,
                        R.drawable.report,
                        R.drawable.payreq,
                        R.drawable.myprofile,
                        R.drawable.newsicon,
                        R.drawable.balancecode,
                        R.drawable.banklogo,
                        R.drawable.android,
                        R.drawable.changecode,
                        R.drawable.exit
                };
            }
        } else {
            // FOS menu. FOS Statement launches its own activity in place of the Statement picker,
            // and Balance Check goes through doRequest instead of doRequestBal.
            title = new String[]{
                    "Balance Transfer",
                    "Balance Check",
                    "Report",
                    "Create User",
                    "Change PIN",
                    "FOS Statement",
                    "My Profile",
                    "Notifications",
                    "Bank Details",
                    "Customer Care",
                    "Update Application",
                    "Change Mode",
                    "Exit"
            };
            icon = new int[]{
                    R.drawable.paymenttransfer,
                    R.drawable.checkbalance,
                    R.drawable.mainreport,
                    R.drawable.createuser,
                    R.drawable.resetpin,
                    R.drawable.report,
                    R.drawable.myprofile,
                    R.drawable.newsicon,
                    R.drawable.banklogo,
                    R.drawable.aboutlo,
                    R.drawable.android,
                    R.drawable.changecode,
                    R.drawable.exit
            };
        }

        // The stored login is copied into Apputils statics before the registration task starts.
        // RegisterTask and both balance requests read the mobile number and PIN from there, not
        // from preferences. Absent values become empty strings.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        Apputils.RECHARGE_REQUEST_MOBILENO=prefs.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN=prefs.getString("password", "");
        mRegisterTask = new RegisterTask(this, getApplicationContext());
        // Runs in the background; onCreate goes on building the UI without waiting for it.
        mRegisterTask.execute();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.listview_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The adapter gets both arrays. A click position then indexes title in selectItem, so the
        // grid order and the title order are the same.
        mMenuAdapter = new MenuListAdapter(this, title, icon);
        mDrawerList.setAdapter(mMenuAdapter);
        // Drawer item click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // These calls use getSupportActionBar() without a null check, so they require the
        // activity's theme to supply an action bar.
        getSupportActionBar().setIcon(R.drawable.trp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9558b2")));
        // The home button shows the drawer icon; onOptionsItemSelected turns its clicks into
        // drawer open and close toggles.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        // On recreation the fragment manager restores the previous fragment itself, so the first
        // entry is forced only on a fresh start. Which screen that is depends on the menu:
        // Recharge for user and dealer, Balance Transfer for the others.
        if (savedInstanceState == null) {
            selectItem(0);
        }

    }

    /**
     * Builds a timestamped message and puts it at the top of the list shared with
     * GCMmessageActivity, refreshing that screen's adapter when one exists. If the list has not
     * been created yet, the message is dropped. caller is only printed, to trace which path added
     * the entry.
     */
    static void addNotification(String title, String message, String sender, String caller) {


        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        System.out.println("add notification method enter");
        System.out.println("addnotifaction called by=" + caller);
        String timeDate = sdf.format(new Date());

        // A null title is stored as empty text, so the message object never carries a null title.
        if(title==null){
            title="";
        }

        GcmMessage grpmsg = new GcmMessage();
        grpmsg.setMessage(message);
        grpmsg.setTitle(title);
        grpmsg.setSender(sender);
        grpmsg.setDateTime(timeDate);
        if (GCMmessageActivity.notificationListmsg != null) {


            // Drop the "No message" placeholder before adding a real notification
            if ((GCMmessageActivity.notificationListmsg.size() == 1) && GCMmessageActivity.notificationListmsg.get(0).getMessage() != null) {
                // Only a single remaining entry is checked. If its text contains "No message"
                // anywhere, it is removed. With two or more entries nothing is removed.
                if ((GCMmessageActivity.notificationListmsg.get(0).getMessage().indexOf("No message") >= 0)) {
                    GCMmessageActivity.notificationListmsg.remove(0);
                }
            }

            // addFirst keeps the newest notification at the head of the list.
            GCMmessageActivity.notificationListmsg.addFirst(grpmsg);
            // Without an adapter the list still changes; only the on-screen refresh is skipped.
            if (GCMmessageActivity.adaptermsg != null) {


                GCMmessageActivity.adaptermsg.notifyDataSetChanged();


            }
        }

    }

    /**
     * super is never called, so back never pops fragments or closes the activity by itself.
     * Apputils.pagepos picks the response, and any value not listed returns to the first menu
     * entry. For a dealer at pagepos 90, back reopens Recharge; for an FOS user at 90 it shows the
     * exit prompt.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String uttype = prefs.getString("ut_type", "Unknown");


        // resendrech is cleared on every back press. Failures are swallowed so that navigation
        // still goes ahead.
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("resendrech","");
            editor.commit();
        } catch (Exception ee) {
        }

        if (Apputils.pagepos == 0 || Apputils.pagepos == 1) {

            getInfoDialog();


        } else if (Apputils.pagepos == 90) {

            if (uttype.equalsIgnoreCase("FOS")) {
                getInfoDialog();
            } else {
                if (uttype.equalsIgnoreCase("user") || uttype.equalsIgnoreCase("dealer")) {

                    selectItem(0);
                } else {
                    getInfoDialog();
                }
            }

        } else if (Apputils.pagepos == 80 || Apputils.pagepos == 81 || Apputils.pagepos == 82) {
            // pagepos 80, 81 and 82 all return to the money-transfer validation fragment, not the
            // first entry. The drawer's checked item is left unchanged.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, fragmentdmtvalidate);
            ft.commit();

            mTitle = " Money Transfer";

            // The title is wrapped in a white font tag and parsed with Html.fromHtml, the same
            // styling selectItem applies.
            setTitle(Html.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            }

        } else {
            selectItem(0);
        }


    }

    /**
     * Exit confirmation built on the shared customdialog layout. It is not cancelable, so back
     * presses and outside touches leave it open and only its two buttons close it.
     */
    private void getInfoDialog() {

        final Dialog dialog3 = new Dialog(this);

        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(R.layout.customdialog);

        dialog3.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView alertdialogtitle = dialog3.findViewById(R.id.textViewtitle1);
        alertdialogtitle.setText("Exit!");
        TextView alertdialogmsg = dialog3.findViewById(R.id.textViewmsg1);

        alertdialogmsg.setText("Are you sure want to Exit?");

        alertdialogmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog3.setCancelable(false);

        Button dialogOk = dialog3.findViewById(R.id.BTN_OK1);

        dialogOk.setText("Exit");
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
                // finish ends this activity, and moveTaskToBack then sends the whole task behind
                // other apps.
                MainActivity.this.finish();

                moveTaskToBack(true);

            }
        });

        Button dialogCancel = dialog3.findViewById(R.id.BTN_CANCEL1);

        dialogCancel.setText("Cancel");
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();


            }
        });


        dialog3.show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button toggles the drawer. Every item, including home, still goes to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {

            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forwards the clicked grid position unchanged to selectItem.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            selectItem(position);
        }
    }

    /**
     * Applies the entry at position of the current title array. Fragment branches fill the shared
     * transaction and set mTitle. Dialog, request and activity branches leave the transaction
     * empty. Afterwards the transaction is committed, the entry is checked, the title is reapplied
     * in white and the drawer is closed, whichever branch ran. Example: position 2 is Customer
     * Care for a user but Balance Transfer for a dealer, so dispatch must go by label.
     */
    private void selectItem(int position) {
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Labels are compared with equalsIgnoreCase, and the first matching branch wins.
        if (title[position].equalsIgnoreCase("Recharge")) {

            mTitle = " Recharge & Bills";
            ft.replace(R.id.content_frame, fragmentrecharge);
        } else if(title[position].equalsIgnoreCase("Cust Info & Validity")){

            mTitle = " Cust Info & Validity";
            ft.replace(R.id.content_frame, fragmentmplanextra);

        } else if(title[position].equalsIgnoreCase("DTH Heavy Refresh")){

            mTitle = " DTH Heavy Refresh";
            ft.replace(R.id.content_frame, fragmentmplandthref);

        } else if (title[position].equalsIgnoreCase("Balance Check")) {
            // FOS users send the lowercase bal command through doRequest; others send Bal through
            // doRequestBal. Both run on a worker thread. No fragment or mTitle change happens, so
            // the previous title is reapplied.
            Boolean isFos= sharedPreferences.getString("ut_type", "Unknown").equalsIgnoreCase("FOS");

            // Exceptions thrown while starting the request are ignored, so the menu click still
            // completes.
            try {
                if (!isFos) {
                    doRequestBal(Apputils.RECHARGE_REQUEST_MOBILENO);
                } else {
                    doRequest();
                }
            } catch (Exception ae) {
            }

        } else if (title[position].equalsIgnoreCase("Report")) {

            mTitle = " Report";
            ft.replace(R.id.content_frame, fragmentcrdr);
        } else if (title[position].equalsIgnoreCase("Create User")) {

            mTitle = " Create User";
            ft.replace(R.id.content_frame, fragmentcrtuser);
        } else if (title[position].equalsIgnoreCase("Create Retailer")) {

            // Shares the Create User fragment; only the title text differs.
            mTitle = " Create Retailer";
            ft.replace(R.id.content_frame, fragmentcrtuser);
        }else if (title[position].equalsIgnoreCase("Complaint")) {

            mTitle = " Complaint";
            ft.replace(R.id.content_frame, fragmentcom);
        } else if (title[position].equalsIgnoreCase("Change PIN")) {

            mTitle = " Change PIN";
            ft.replace(R.id.content_frame, fragmentchgpin);
        }  else if (title[position].equalsIgnoreCase("Balance Transfer")) {

            mTitle = " Balance Transfer";
            ft.replace(R.id.content_frame, fragmentpay);
        } else if (title[position].equalsIgnoreCase("Statement")) {

            // Opens a picker dialog; each choice in it starts a separate report activity.
            statementMethod();
        } else if (title[position].equalsIgnoreCase("DTH Booking")) {

            mTitle = " DTH Booking";
            ft.replace(R.id.content_frame, fragmentdthbooking);
        } else if (title[position].equalsIgnoreCase("Payment Request/List")) {

            // Opens a two-choice dialog; the fragment replacement, if any, happens later in its
            // click handler, not in this transaction.
            payreqlistMethod();
        }  else if (title[position].equalsIgnoreCase("FOS Payment")) {

            mTitle = " FOS Payment";
            ft.replace(R.id.content_frame, fragmentpayfos);
        } else if (title[position].equalsIgnoreCase("Money Transfer")) {

            mTitle = " Money Transfer";
            ft.replace(R.id.content_frame, fragmentdmtvalidate);
        } else if (title[position].equalsIgnoreCase("Notifications")) {
            // Notifications, FOS Statement, My Profile and Change Mode each finish this activity
            // before starting the next one, so this instance is not kept underneath them.
            MainActivity.this.finish();
            Intent in = new Intent(MainActivity.this, GCMmessageActivity.class);
            in.putExtra("noti","no");
            startActivity(in);
        }else if (title[position].equalsIgnoreCase("Operator Helpline No")) {

            mTitle = " Operator Helpline No";
            ft.replace(R.id.content_frame, fragmentbalcode);
        } else if (title[position].equalsIgnoreCase("FOS Statement")) {
            MainActivity.this.finish();
            Intent intent4 = new Intent(MainActivity.this, FOSstatementsActivity.class);
            startActivity(intent4);
        } else if (title[position].equalsIgnoreCase("My Profile")) {
            MainActivity.this.finish();
            Intent intent4 = new Intent(MainActivity.this, MyProfile.class);
            startActivity(intent4);
        } else if (title[position].equalsIgnoreCase("Change Mode")) {
            MainActivity.this.finish();
            // Change Mode goes back to LoginActivity.
            Intent intent4 = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent4);
        }  else if (title[position].equalsIgnoreCase("Customer Care")) {

            mTitle = " Customer Care";
            ft.replace(R.id.content_frame, fragmentabout);
        }else if (title[position].equalsIgnoreCase("UPI & QR Code")) {

            // Sets mTitle without replacing the fragment, then shows a cancelable dialog that
            // wraps its content on a transparent window background.
            mTitle = " UPI & QR Code";
            final Dialog dialog3 = new Dialog(this);

            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.dialog_recyclers);

            dialog3.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog3.setCancelable(true);
            dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog3.show();
        } else if (title[position].equalsIgnoreCase("Bank Details")) {

            mTitle = " Bank Details";
            ft.replace(R.id.content_frame, fragmentbank);
        } else if (title[position].equalsIgnoreCase("Exit")) {
            // Same exit path as the confirmation dialog's Exit button, but with no prompt.
            MainActivity.this.finish();
            moveTaskToBack(true);
        }
        else if (title[position].equalsIgnoreCase("Update Application")) {
            // The market: scheme opens the store app. If no activity handles it,
            // ActivityNotFoundException triggers the web store listing instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mobile.rechargeforum")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mobile.rechargeforum")));
            }
        }
        // Committed for every branch, even when the branch added nothing to the transaction.
        ft.commit();
        mDrawerList.setItemChecked(position, true);
        // mTitle goes through String concatenation here, so any spans from an earlier styled title
        // are dropped before the white font tag is applied again.
        setTitle(Html.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Keeps mTitle equal to whatever title is on screen, including the styled text from
     * selectItem, so later code that rebuilds the title starts from the last one shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        super.setTitle(title);
    }




    /**
     * Shows a progress dialog, then on a new thread waits about 300 ms and sends "Bal " plus the
     * stored PIN as an HTTP GET. The reply goes back to the main thread for the Info dialog. The
     * URL takes the mobile number from Apputils.RECHARGE_REQUEST_MOBILENO.
     */
    private void doRequestBal(String mobile) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,
                "Sending Request!!!", "Please Wait...");

        Thread t = new Thread() {
            // Written by the worker thread and read by the handler after the message arrives. It
            // stays empty if the request throws, so the dialog then shows no text.
            String res = "";
            public void run() {
                int cntr = 0;
                // Three 100 ms sleeps: cntr goes 0, 100, 200, 300 and stops at 300, so the request
                // starts roughly 300 ms after the tap. An interrupt breaks out early, and the
                // request is still sent.
                while (cntr < 300) {
                    try {
                        sleep(100);
                        cntr += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // The message is the command word, a space and the PIN. URLEncoder turns the space
                // into '+', so a PIN of 1234 gives message=Bal+1234.
                String mesgtype = "Bal " + Apputils.RECHARGE_REQUEST_PIN;
                String httpurl = "https://topup-portal.example/ReCharge/APIs.aspx?";
                String httpargs = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                httpargs = httpargs.replaceAll("<message>", URLEncoder.encode(mesgtype));
                // The mobile number goes into the query without URL encoding; only the message
                // part is encoded.
                httpargs = httpargs.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                try {
                    res = CustomHttpClient.executeHttpGet(httpurl + httpargs);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                Message msg = Message.obtain();
                // 2 is the only what value the handler acts on.
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }

            // The handler is a field of the thread object, so it is built on the thread that calls
            // doRequestBal, the main thread when reached from a click, and binds to that thread's
            // Looper. handleMessage therefore runs there and can dismiss the progress dialog and
            // show a new dialog.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        System.out.println("res=" + res);
                        progressDialog.dismiss();
                        // Each </br> becomes a dashed divider line, so "A</br>B" shows A, the
                        // divider, then B on separate lines.
                        String replyText = res.replace("</br>", "\n------------------------\n");
                        getInfoDialog(replyText);
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Same flow and timing as doRequestBal, used for FOS users. It differs only in sending the
     * lowercase command "bal".
     */
    private void doRequest() throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,
                "Sending Request!!!", "Please Wait...");

        Thread t = new Thread() {
            String res = "";
            public void run() {
                int cntr = 0;
                while (cntr < 300) {
                    try {
                        sleep(100);
                        cntr += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                String mesgtype = "bal " + Apputils.RECHARGE_REQUEST_PIN;
                String httpurl = "https://topup-portal.example/ReCharge/APIs.aspx?";
                String httpargs = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                httpargs = httpargs.replaceAll("<message>", URLEncoder.encode(mesgtype));
                httpargs = httpargs.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                try {
                    res = CustomHttpClient.executeHttpGet(httpurl + httpargs);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }

            // Created with the thread object on the calling thread, so replies are shown on that
            // thread, as in doRequestBal.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        System.out.println("res=" + res);
                        progressDialog.dismiss();
                        String replyText = res.replace("</br>", "\n------------------------\n");
                        getInfoDialog(replyText);
                    }
                }
            };
        };
        t.start();
    }


    /**
     * Balance dialog whose OK button closes it and at once sends another balance request through
     * doRequestBal; Cancel only closes it. Errors from starting that request are ignored.
     */
    private void getInfoDialogBALANCE(String alertmsg) {
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView alertdialogtitle = dialog2.findViewById(R.id.textViewtitle1);
        alertdialogtitle.setText("Balance Check");

        TextView alertdialogmsg = dialog2.findViewById(R.id.textViewmsg1);

        alertdialogmsg.setText(alertmsg);
        alertdialogmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);

        Button dialogOk = dialog2.findViewById(R.id.BTN_OK1);

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                try {
                    doRequestBal(Apputils.RECHARGE_REQUEST_MOBILENO);
                } catch (Exception ae) {
                }

            }
        });

        Button dialogCancel = dialog2.findViewById(R.id.BTN_CANCEL1);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();


            }
        });

        dialog2.show();
    }

    /**
     * Overload that shows a server reply under the title Info. Both buttons only close it, and
     * back presses or outside touches do not.
     */
    private void getInfoDialog(String alertmsg) {
        final Dialog dialog3 = new Dialog(MainActivity.this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(R.layout.customdialog);

        dialog3.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView alertdialogtitle = dialog3.findViewById(R.id.textViewtitle1);
        alertdialogtitle.setText("Info");
        TextView alertdialogmsg = dialog3.findViewById(R.id.textViewmsg1);

        alertdialogmsg.setText(alertmsg);

        // A scrolling movement method lets long multi-line replies scroll inside the text view
        // instead of being cut off.
        alertdialogmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog3.setCancelable(false);

        Button dialogOk = dialog3.findViewById(R.id.BTN_OK1);

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();



            }
        });

        Button dialogCancel = dialog3.findViewById(R.id.BTN_CANCEL1);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();


            }
        });

        dialog3.show();

    }

        /**
         * Full-screen dialog with two choices. One swaps the payment request fragment into this
         * activity; the other finishes this activity and opens the request list activity.
         */
        private void payreqlistMethod() {

            final Dialog dialogReports = new Dialog(this);
            Window window2 = dialogReports.getWindow();
            // Window flags and requestWindowFeature are applied before setContentView, which
            // requestWindowFeature requires.
            window2.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogReports.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.activity_reportspayreqlist, null);

            dialogReports.setContentView(v);
            dialogReports.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            LinearLayout linRequest = dialogReports.findViewById(R.id.linlaypayreqqq);
            LinearLayout linList = dialogReports.findViewById(R.id.linlaypayreqqqlist);


            linRequest.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogReports.dismiss();
                    FragmentManager fragmentManager = getSupportFragmentManager();


                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    mTitle = " Payment Request/List";

                    ft.replace(R.id.content_frame, fragmentpayreq);

                    ft.commit();
                    // This runs outside selectItem and has no click position, so the drawer entry
                    // is found by its label. The method is reached only from menus that contain
                    // this label.
                    mDrawerList.setItemChecked(Arrays.asList(title).indexOf("Payment Request/List"), true);
                    setTitle(Html.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));

                    mDrawerLayout.closeDrawer(mDrawerList);
                }
            });
            linList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogReports.dismiss();
                    // This activity is finished before the list activity starts, like the other
                    // activity-launching entries.
                    MainActivity.this.finish();

                    Intent myIntent = new Intent(MainActivity.this, PaymentreqlistmyActivity.class);
                    startActivity(myIntent);
                }
            });
            dialogReports.show();
        }


    /**
     * Full-screen dialog listing eight report types. Each row closes the dialog, finishes this
     * activity and starts the matching report activity.
     */
    private void statementMethod(){
        final Dialog dialogReports = new Dialog(this);
        Window window = dialogReports.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogReports.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.activity_reports, null);

        dialogReports.setContentView(v);
        dialogReports.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Rows are looked up in the dialog's content, the inflated activity_reports view, not in
        // the activity layout.
        RelativeLayout relDaily=dialogReports.findViewById(R.id.relDailyStatement);
        RelativeLayout relStmt=dialogReports.findViewById(R.id.relStatementReport);
        RelativeLayout relRech=dialogReports.findViewById(R.id.relRechargeReport);
        RelativeLayout relCrdt=dialogReports.findViewById(R.id.relCreditReport);
        RelativeLayout relDedt=dialogReports.findViewById(R.id.relDebitReport);
        RelativeLayout relRefn=dialogReports.findViewById(R.id.relRrfundReport);
        RelativeLayout relComm=dialogReports.findViewById(R.id.relCommisionReport);
        RelativeLayout relCommrech=dialogReports.findViewById(R.id.relCommisionReportrecharge);


        relCrdt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, CreditReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relDedt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, DebitReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relRefn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, RefundReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relComm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, CommissionReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relCommrech.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, CommRechargeReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relDaily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, DailyStatementReportsActivity.class);
                startActivity(myIntent);
            }
        });
        relStmt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, StatementReportActivity.class);
                startActivity(myIntent);
            }
        });
        relRech.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialogReports.dismiss();
                MainActivity.this.finish();
                Intent myIntent = new Intent(MainActivity.this, RechargeReportActivity.class);
                startActivity(myIntent);
            }
        });
        // Listeners are attached before the dialog is shown, so every row responds from the first
        // touch.
        dialogReports.show();
    }

}
