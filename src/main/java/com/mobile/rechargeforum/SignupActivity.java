/*
 * Collects a name, a 10-character mobile and an email, and sends a SIGNUP command. The typed
 * mobile fills the URL's mobile placeholder, not the logged-in one. The reply text is shown as
 * received, and Back only finishes this activity.
 */
package com.mobile.rechargeforum;

import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

/** Sign up: name, mobile and email; the portal answers with the new account's PIN by SMS. Back returns to login. */
public class SignupActivity extends CreditReportsActivity {
	@Override
	protected String reportName() {
		return "Sign up";
	}

	@Override
	protected int layout() {
		return R.layout.activity_signup;
	}

	@Override
	protected void start() {
		final EditText edtname = findViewById(R.id.edtname);
		final EditText edtmobile = findViewById(R.id.edtmobile);
		final EditText edtemail = findViewById(R.id.edtemail);
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edtname.getText().toString().trim();
				String mobile = edtmobile.getText().toString().trim();
				String email = edtemail.getText().toString().trim();
				// The checks run in order and stop at the first failure. The email check only
				// requires an '@'.
				if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else if (mobile.length() != 10) {
					edtmobile.setError("Invalid Mobile No.");
				} else if (!email.contains("@")) {
					edtemail.setError("Invalid Email.");
				} else {
					// The command is SIGNUP, then email and name, URL-encoded as one message.
					doRequest(Apputils.RECHARGE_REQUEST_URL + Apputils.RECHARGE_REQUEST_URL_PARAMETERS
							.replaceAll("<message>", URLEncoder.encode("SIGNUP " + email + " " + name)).replaceAll("<mobile_number>", mobile));
				}
			}
		});
	}

	@Override
	protected void showResult(String res) {
		getInfoDialog22(res);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
