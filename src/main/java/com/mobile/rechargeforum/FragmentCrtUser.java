/*
 * Reads a name and a 10-digit mobile number and sends a CRT command with the current PIN to create
 * the account.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Create User / Create Retailer: a new account under the one logged in. */
public class FragmentCrtUser extends PortalFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_crtuser, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 12;
		final EditText edtname = rootView.findViewById(R.id.edtname);
		final EditText edtmobile = rootView.findViewById(R.id.edtmobile);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edtname.getText().toString().trim();
				String mobile = edtmobile.getText().toString().trim();
				// Checks run in order and only the first failing field is marked, so a blank name
				// hides a bad mobile number until the name is filled.
				if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else if (mobile.length() != 10) {
					edtmobile.setError("Invalid Mobile No.");
				} else {
					// The name may contain spaces, so it can span several words between the mobile
					// number and the PIN.
					sendCommand("CRT " + mobile + " " + name + " " + Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		});
		return rootView;
	}
}
