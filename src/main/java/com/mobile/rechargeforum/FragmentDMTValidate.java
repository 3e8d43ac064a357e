/*
 * Saves the entered mobile number as the sender and asks the portal about it. A known sender then
 * goes to the beneficiary list, and any other to registration.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;

/** Money Transfer: looks the sender up; a registered one goes to the beneficiaries, a new one to registration. */
public class FragmentDMTValidate extends PortalFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dmtvalidate, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 18;
		final EditText edtmobile = rootView.findViewById(R.id.edtmobile);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mobile = edtmobile.getText().toString().trim();
				if (mobile.length() != 10) {
					edtmobile.setError("Invalid Mobile No.");
				} else {
					// commit writes the number before the request is sent; FragmentDMTBenifiList
					// later shows it as the sender.
					PreferenceManager.getDefaultSharedPreferences(contfrg).edit().putString(Apputils.VALIDATE_MOB_PREF, mobile).commit();
					request(dmtUrl(Apputils.Validate_Cust_DMT));
				}
			}
		});
		return rootView;
	}

	@Override
	protected void onReply(String res) {
		JSONObject reply = status(res);
		// A reply that is not JSON is shown as it is.
		if (reply == null) {
			super.onReply(res);
		} else {
			// Any Status other than True, in any letter case, opens registration.
			show(reply.optString("Status").equalsIgnoreCase("True") ? MainActivity.fragmentdmtbenflist : MainActivity.fragmentdmtregistration);
		}
	}
}
