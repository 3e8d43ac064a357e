/*
 * Registers a new sender in two steps, first the name request and then the OTP request, both
 * answered in onReply. The visibility of the OTP row records the step. The first success reveals
 * the row with the portal's message, and a success while the row is visible opens the beneficiary
 * list.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.net.URLEncoder;

import org.json.JSONObject;

/** A new sender registers with a name and confirms with the OTP that the portal sends. */
public class FragmentDMTRegistration extends PortalFragment {
	/**
	 * Kept as a field because onReply reads and changes its visibility.
	 */
	private View linlayotp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dmtregistration, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 80;
		final EditText edtname = rootView.findViewById(R.id.edtname);
		final EditText edtotp = rootView.findViewById(R.id.edtotp);
		linlayotp = rootView.findViewById(R.id.linlayotp);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edtname.getText().toString().trim();
				if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else {
					request(dmtUrl(Apputils.Register_Cust_DMT).replaceAll("<flname>", URLEncoder.encode(name)));
				}
			}
		});
		rootView.findViewById(R.id.btnotpsend).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String otp = edtotp.getText().toString().trim();
				if (otp.length() == 0) {
					edtotp.setError("Incorrect OTP.");
				} else {
					request(dmtUrl(Apputils.RegisterOTP_Cust_DMT).replaceAll("<otp>", otp));
				}
			}
		});
		return rootView;
	}

	@Override
	protected void onReply(String res) {
		JSONObject reply = status(res);
		// A reply that is not JSON, or whose Status is not True, is shown as raw text or as its
		// Message.
		if (reply == null || !reply.optString("Status").equalsIgnoreCase("True")) {
			super.onReply(reply == null ? res : reply.optString("Message"));
		} else if (linlayotp.getVisibility() != View.VISIBLE) {
			linlayotp.setVisibility(View.VISIBLE);
			getInfoDialog("Info", reply.optString("Message"));
		} else {
			show(MainActivity.fragmentdmtbenflist);
		}
	}
}
