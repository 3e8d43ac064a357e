package com.mobile.rechargeforum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

/** Sign up: name, mobile and email; the portal answers with the new account's PIN by SMS. Back returns to login. */
public class SignupActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		final EditText edtname = (EditText) findViewById(R.id.edtname);
		final EditText edtmobile = (EditText) findViewById(R.id.edtmobile);
		final EditText edtemail = (EditText) findViewById(R.id.edtemail);
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edtname.getText().toString().trim();
				String mobile = edtmobile.getText().toString().trim();
				String email = edtemail.getText().toString().trim();
				if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else if (mobile.length() != 10) {
					edtmobile.setError("Invalid Mobile No.");
				} else if (!email.contains("@")) {
					edtemail.setError("Invalid Email.");
				} else {
					doRequest(Apputils.RECHARGE_REQUEST_URL + Apputils.RECHARGE_REQUEST_URL_PARAMETERS
							.replaceAll("<message>", URLEncoder.encode("SIGNUP " + email + " " + name)).replaceAll("<mobile_number>", mobile));
				}
			}
		});
	}

	private void doRequest(final String url) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
		new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				grpmessageHandler2.sendEmptyMessage(2);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					progressDialog.dismiss();
					final Dialog dialog = new Dialog(SignupActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.customdialog);
					dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Sign up");
					((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(res);
					View.OnClickListener dismiss = new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					};
					dialog.findViewById(R.id.BTN_OK1).setOnClickListener(dismiss);
					dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(dismiss);
					dialog.show();
				}
			};
		}.start();
	}
}
