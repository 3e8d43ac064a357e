/*
 * Checks the new PIN twice on screen and sends a PIN command with the new and current PINs. On a
 * successful reply, the new PIN replaces the one kept in memory and in preferences.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Change PIN: the new PIN twice; on success the saved PIN follows. */
public class FragmentChangePin extends PortalFragment {
	/**
	 * Kept from the click so that onReply, which only receives the response text, knows which PIN
	 * was sent.
	 */
	private String newPin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_changepin, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 11;
		final EditText edtnewpin = rootView.findViewById(R.id.edtnewpin);
		final EditText edtconfirmpin = rootView.findViewById(R.id.edtconfirmpin);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pin = edtnewpin.getText().toString().trim();
				// Only the length is checked: at least four characters after trimming.
				if (pin.length() < 4) {
					edtnewpin.setError("Invalid PIN. Minimum 4 digits.");
				} else if (!pin.equals(edtconfirmpin.getText().toString().trim())) {
					edtconfirmpin.setError("PIN does not match.");
				} else {
					newPin = pin;
					// The new PIN comes before the current one, as in "PIN 5678 1234".
					sendCommand("PIN " + pin + " " + Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		});
		return rootView;
	}

	@Override
	protected void onReply(String res) {
		// A case-insensitive search for "success" anywhere in the reply decides the update;
		// otherwise both stored PINs stay unchanged.
		if (res.toLowerCase().contains("success")) {
			Apputils.RECHARGE_REQUEST_PIN = newPin;
			// commit writes the preference before returning, so later reads get the new PIN.
			PreferenceManager.getDefaultSharedPreferences(contfrg).edit().putString(Apputils.PASSWORD_PREFERENCE, newPin).commit();
		}
		super.onReply(res);
	}
}
