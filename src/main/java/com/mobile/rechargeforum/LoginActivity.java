/*
 * Runs the login screen. On create it loads a saved Firebase token from the "ah_firebase"
 * preferences and refills the mobile number and password fields from the default preferences. It
 * also asks for four runtime permissions. The login button validates the fields and sends an
 * authentication GET on a worker thread. A Handler on the main thread parses the JSON reply. On
 * success it may start sendTokenDetails to register the token, saves the user details and
 * credentials, then opens MainActivity. The regId and sendtoken_url fields are shared between the
 * handler and that task. The forgot link opens the pin-reset dialog from getPin.
 */
package com.mobile.rechargeforum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mobile.rechargeforum.permissionutils.AskagainCallback;
import com.mobile.rechargeforum.permissionutils.FullCallback;
import com.mobile.rechargeforum.permissionutils.PermissionEnum;
import com.mobile.rechargeforum.permissionutils.PermissionManager;
import com.mobile.rechargeforum.permissionutils.PermissionUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements FullCallback {
    protected Context contlog;
    private EditText un, pw;
    private TextView txtVersion;
    private Button ok;
    private TextView textforgotpass, textsignup;
    /**
     * regId starts as the stored token and can later be replaced by the Firebase listener;
     * sendtoken_url is written by the login handler just before sendTokenDetails runs, which then
     * reads it.
     */
    private String sendtoken_url, regId;
    private String TAG = "LoginActivity";
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        contlog = this;

        try {
            // If reading the preferences throws, the exception is swallowed and regId stays null,
            // which the login handler treats like an empty token.
            SharedPreferences prefss = getSharedPreferences("ah_firebase",
                    Context.MODE_PRIVATE);
            regId = prefss.getString("regId", "");

        } catch (Exception e) {
        }

        // permitAll removes every thread-policy check for the main thread. Network calls made
        // there, such as CustomHttpClient.executeHttpGet in getPin, are therefore not penalised by
        // StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Runs before the views are looked up; the permission prompts appear over this screen
        // while it finishes setting up.
        askRequiredPermissions();

        txtVersion = findViewById(R.id.txtVersion);

        textforgotpass = findViewById(R.id.textforgotpass);
        textsignup = findViewById(R.id.textsignup);

        un = findViewById(R.id.et_un);
        pw = findViewById(R.id.et_pw);
        ok = findViewById(R.id.btn_login);
        try {
            PackageInfo packageInfo;
            // Flag 0 asks only for basic package data, which is enough for versionName.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            txtVersion.setText("Version: " + version);
        } catch (Exception e) {
            // The app's own package is expected to exist; any failure becomes an unchecked
            // AssertionError, which ends onCreate.
            throw new AssertionError(); // Package not found
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Both keys default to "" and are written back only after a successful login, so the
		// fields are blank on first launch.
		String restoredText = prefs.getString("userid", "");
		String restoredText2 = prefs.getString("password", "");
        un.setText(restoredText);
        pw.setText(restoredText2);


        textforgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPin();
            }
        });
        textsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String unv = un.getText().toString();
                // The password is trimmed and the mobile number is not. An empty value in either
                // field shows a toast, and no request is sent.
                final String pwv = pw.getText().toString().trim();
                if (unv == null || unv.equals("")) {
                    Toast.makeText(contlog, "Invalid Mobile Number", Toast.LENGTH_LONG).show();
                } else if (pwv == null || pwv.equals("")) {
                    Toast.makeText(contlog, "Invalid Password.", Toast.LENGTH_LONG).show();
                } else {
                    final String mess = getResources().getString(R.string.app_name);
                    // These static fields are set before the request goes out, so they hold the
                    // typed values even if authentication then fails.
                    Apputils.RECHARGE_REQUEST_MOBILENO = unv;
                    Apputils.RECHARGE_REQUEST_PIN = pwv;

                    final String urlstring = "https://api.topup.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mobile_number>&PinNo=<message>";
                    // Each placeholder is replaced by its URL-encoded value, <message> first.
                    // Encoding turns '<' into %3C, so a typed value cannot create another
                    // placeholder. Encoded output never contains '$' or '\', so replaceAll's
                    // replacement syntax is not triggered. Example: pin "ab&c" becomes
                    // PinNo=ab%26c.
                    final String fnlurl = urlstring.replaceAll("<message>", URLEncoder.encode(pwv)).replaceAll("<mobile_number>", URLEncoder.encode(unv));

                    try {

                        // Shown on the main thread here and dismissed only by the handler when
                        // message 2 arrives.
                        final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, "Sending Request!!!", "Please Wait...");

                        final Thread sockettd = new Thread() {
                            // The worker writes res and then posts the message, so the handler
                            // reads the final value.
                            String res = "";

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);

                                    System.out.println(res);
                                } catch (Exception er) {
                                    // A failed request leaves res empty, which the handler reports
                                    // as incorrect credentials.
                                    res = "";
                                    er.printStackTrace();
                                }
                                Message msgg = Message.obtain();
                                // The handler acts only on what == 2.
                                msgg.what = 2;
                                Bundle data = new Bundle();
                                data.putString("text", "done");
                                msgg.setData(data);
                                grpmessageHandler2.sendMessage(msgg);

                            }

                            // This field initializer runs when the Thread object is built inside
                            // onClick on the main thread, so the Handler is bound to the main
                            // looper. Its handleMessage can therefore touch views and dismiss the
                            // dialog.
                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        progressDialog.dismiss();
                                        if (res != null && !res.equals("")) {
                                            // Wrapping the reply lets a single object parse as a
                                            // one-element array. Example: {"Status":"True",...}
                                            // becomes [{"Status":"True",...}].
                                            res = "[" + res + "]";
                                            String fnlresponse = "", respmsg = "", balance = "";
                                            String uname = "Unknown", usertype = "Unknown", ubalance = "0";
                                            try {
                                                JSONArray jsonarray = new JSONArray(res);
                                                // If the array has several elements, the last one's
                                                // values win. A missing key throws into the catch,
                                                // which replaces respmsg. If Status has already been
                                                // read, fnlresponse keeps it, so the success branch
                                                // can still run with balance left empty.
                                                for (int i = 0; i < jsonarray.length(); i++) {
                                                    JSONObject json = jsonarray.getJSONObject(i);
                                                    fnlresponse = json.getString("Status").trim();
                                                    respmsg = json.getString("Message").trim();
                                                    balance = json.getString("Data").trim();
                                                }
                                            } catch (Exception er) {
                                                respmsg = "Sorry!! Incorrect Mobile Number or Password. Or Connection Problem.";
                                            }
                                            // The comparison ignores case, so "true" and "TRUE"
                                            // also count as success; any other status shows
                                            // respmsg.
                                            if (fnlresponse.equalsIgnoreCase("True")) {
                                                try {
                                                    //***********Get FCM TOKEN ********************//
                                                    if (regId == null || regId.length() < 1) {
                                                        // The token arrives asynchronously through the
                                                        // listener on the main thread. A token fetched here
                                                        // is therefore not seen by the check just below
                                                        // during this same call.
                                                        FirebaseInstanceId.getInstance().getInstanceId()
                                                                .addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                                                    @Override
                                                                    public void onSuccess(InstanceIdResult instanceIdResult) {
                                                                        regId = instanceIdResult.getToken();
                                                                        Log.e("Login", "iiner fcmtoken : " + regId);
                                                                    }
                                                                });
                                                    }

                                                    // The fetch runs when the length is below 1, and
                                                    // sending needs a length above 1. A one-character
                                                    // regId therefore triggers neither.
                                                    if (regId != null && regId.length() > 1) {
                                                        String IMEI;
                                                        // On API levels above P, ANDROID_ID is used
                                                        // directly. Below that, getDeviceId is tried, and a
                                                        // SecurityException, for example when
                                                        // READ_PHONE_STATE was refused, falls back to
                                                        // ANDROID_ID.
                                                        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                                            IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                                        } else {
                                                            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                                                            try {
                                                                IMEI = TelephonyMgr.getDeviceId();
                                                            } catch (SecurityException denied) {
                                                                IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                                            }
                                                        }
                                                        Log.e(TAG, "regIdregId   " + regId);
                                                        // Only the pin is URL-encoded here; the mobile
                                                        // number, device id and token are inserted as they
                                                        // are.
                                                        sendtoken_url = "https://api.topup.example/ReCharge/AndroidApi.asmx//FCMRegistration?MobileNo=" + unv + "&PinNo=" + URLEncoder.encode(pwv) + "&ImeiNumber=" + IMEI + "&FCMKey=" + regId;
                                                        sendTokenDetails send = new sendTokenDetails();
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                            // From Honeycomb on, the thread-pool executor lets
                                                            // this task run in parallel instead of on the serial
                                                            // default executor.
                                                            send.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                        } else {
                                                            send.execute();
                                                        }
                                                    }
                                                    //***********Get FCM TOKEN ********************//

                                                    JSONArray jsonarray = new JSONArray(balance);
                                                    // The Data field is itself parsed as a JSON array,
                                                    // and the last element wins. An empty array leaves
                                                    // the defaults "Unknown", "Unknown" and "0". A parse
                                                    // failure jumps to the catch below, which shows the
                                                    // exception message; the user stays on this screen,
                                                    // even though the token task may already be running.
                                                    for (int i = 0; i < jsonarray.length(); i++) {
                                                        JSONObject json = jsonarray.getJSONObject(i);
                                                        usertype = json.getString("Type").trim();
                                                        uname = json.getString("UserName").trim();
                                                        ubalance = json.getString("Balance").trim();
                                                    }
                                                    // commit writes synchronously, so these values are
                                                    // stored before finish and the MainActivity start
                                                    // below.
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                                    editor.putString("ut_type", usertype);
                                                    editor.putString("ub_balance", ubalance);
                                                    editor.putString("un_name", uname);
                                                    editor.commit();

                                                    Toast.makeText(getApplicationContext(), "Welcome To " + mess, Toast.LENGTH_LONG).show();
                                                    SharedPreferences.Editor loginEditor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                                    loginEditor.putString("userid", unv);
                                                    // The credentials are saved only on success, and
                                                    // they are the values that onCreate refills the
                                                    // fields with on the next launch.
                                                    loginEditor.putString("password", pwv);
                                                    loginEditor.commit();
                                                    // Finishing first removes this screen from the back
                                                    // stack, so Back from MainActivity does not return
                                                    // to the login form.
                                                    finish();
                                                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                                    startActivity(i);

                                                } catch (Exception er) {
                                                    Toast.makeText(LoginActivity.this, "" + er.getMessage(), Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                // This is either the server's Message or the generic
                                                // text set when parsing failed.
                                                Toast.makeText(LoginActivity.this, "" + respmsg, Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            // This covers both an empty server reply and a request
                                            // that threw on the worker thread.
                                            Toast.makeText(LoginActivity.this, "Sorry!! Incorrect Mobile Number or Password.", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            };
                        };
                        sockettd.start();
                    } catch (Exception err) {
                        err.printStackTrace();
                        Log.i("LoginActivity", "Exception :: " + err.toString());
                        Toast.makeText(contlog, "" + err.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    //======================================
    //              Permission
    //======================================

    private void askRequiredPermissions() {
        // The request is made only if at least one of the four is missing, and only on Marshmallow
        // or later. Older versions grant permissions at install time.
        if (!PermissionUtils.isGranted(this, PermissionEnum.READ_CONTACTS) ||
                !PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<PermissionEnum> requiredPermissions = new ArrayList<>();
                requiredPermissions.add(PermissionEnum.READ_CONTACTS);
                requiredPermissions.add(PermissionEnum.READ_EXTERNAL_STORAGE);
                requiredPermissions.add(PermissionEnum.CALL_PHONE);
                requiredPermissions.add(PermissionEnum.READ_PHONE_STATE);
                // With askagain(true), a refused permission is asked again through showDialog. The
                // final outcome is delivered to result(), because this activity is the
                // FullCallback.
                PermissionManager.with(this)
                        .permissions(requiredPermissions)
                        .askagain(true)
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(UserResponse response) {
                                showDialog(response);
                            }
                        })
                        .callback(this)
                        .ask();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system result is forwarded so that PermissionManager can finish its flow and call
        // result().
        PermissionManager.handleResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.isGranted(this, PermissionEnum.READ_CONTACTS)
                || !PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)
                || !PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE)) {
        }

    }

    /**
     * OK tells the manager to ask again. CANCEL declines and also closes the login screen.
     */
    private void showDialog(final AskagainCallback.UserResponse response) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle("Permission needed")
                .setMessage("This app really need this permission to use this application, Please allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.result(false);
                        finish();
                    }
                });
        alert.show();
    }

    /**
     * The dialog appears only when both the denied list and the deny-forever list are non-empty;
     * any other outcome does nothing here.
     */
    public void result(ArrayList<PermissionEnum> acceptedPermissions, ArrayList<PermissionEnum> deniedPermissions, ArrayList<PermissionEnum> needPermissionRationale,
                       ArrayList<PermissionEnum> denyForeverPermissions) {
        String msz = "You haven't allowed all permission requested by " + getString(R.string.app_name);
        if (!denyForeverPermissions.isEmpty() && !deniedPermissions.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request").setMessage(msz)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This re-checks all four permissions and asks again only for the
                            // request set, if any is still missing.
                            askRequiredPermissions();
                        }
                    }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }


    /**
     * Shows the pin-reset dialog. setCancelable(false) means only the two buttons close it, not
     * Back or a tap outside.
     */
    private void getPin() {
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.getWindow();
        // requestWindowFeature must come before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.resetpin);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final EditText et_frgtmobile = dialog.findViewById(R.id.et_frgtmobile);

        Button btn_frgtsubmit = dialog.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = dialog.findViewById(R.id.btn_frgtcancel);
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenumber = et_frgtmobile.getText().toString().trim();
                String res = "";
                // Only the trimmed length is checked, not that the text is all digits. "
                // 9876543210 " passes, while "+919876543210" (13 characters) is refused and the
                // dialog stays open.
                if (mobilenumber.length() != 10) {
                    Toast.makeText(LoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                    final String urlstring = "https://api.topup.example/ReCharge/APIs.aspx?";
                    // The message is the fixed token "Rstpin", and the mobile number is inserted
                    // without URL encoding.
                    final String params = "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>", "Rstpin").replaceAll("<mobile_number>", mobilenumber);
                    try {
                        // This call runs on the main thread inside the click handler; the
                        // permitAll policy set in onCreate keeps StrictMode from flagging it.
                        res = CustomHttpClient.executeHttpGet(urlstring + params);
                    } catch (Exception erp) {
                        erp.printStackTrace();
                        System.out.println("error to reset pin=======");
                        res = "";
                    }
                    // Whatever the server returned is shown as it is; after a failure the toast is
                    // empty.
                    Toast.makeText(LoginActivity.this, res, Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishing and then moving the task back leaves the app instead of returning to any
        // earlier screen.
        finish();
        moveTaskToBack(true);
    }

    /**
     * Sends the token registration GET built in sendtoken_url, reading the field when
     * doInBackground starts.
     */
    private class sendTokenDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                CustomHttpClient.executeHttpGet(sendtoken_url);
            } catch (Exception ex) {
                Log.e(TAG, "fcm id get loginscreen Error :  " + ex);
            }
            // The reply is discarded, and null is returned on every path, so onPostExecute always
            // logs "response : null".
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);
        }
    }

}
