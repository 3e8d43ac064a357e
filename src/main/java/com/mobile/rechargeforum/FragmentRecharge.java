/*
 * Lets the user pick an operator from a logo grid, enter a number and an amount, and confirm an RC
 * recharge command. On creation it reads a resend preference of the form operator#number#amount,
 * fills the form from it and then clears it, so each resend fills the form once. selectedOperator
 * is the state shared by the grid, the prefill and the submit check.
 */
package com.mobile.rechargeforum;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

/** Recharge: operator from the logo grid, number, amount; a Resend from Report fills the form. */
public class FragmentRecharge extends PortalFragment {
	/**
	 * Names are sent as-is in the RC command and matched against the resend operator ignoring
	 * case. The order must match rechargeProviderArrayImages.
	 */
	private final String[] rechargeProviderArray = {"AIRTEL", "VODAFONE", "JIO", "BSNL", "IDEA", "AirtelDTH", "TataSky", "DishTV", "MSEDC"};
	private final Integer[] rechargeProviderArrayImages = {R.drawable.airtel_rgh, R.drawable.vodafon_rgh, R.drawable.jiom, R.drawable.bsnl_rgh,
			R.drawable.idea_logo, R.drawable.airtel_dth, R.drawable.tatasky_dth, R.drawable.dishtv_dth, R.drawable.msedc};
	/**
	 * -1 means no operator chosen.
	 */
	private int selectedOperator = -1;
	private TextView textoperator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 0;
		// Reset so that a recreated view starts with no operator chosen.
		selectedOperator = -1;
		textoperator = rootView.findViewById(R.id.textoperator);
		final EditText rechedtmobile = rootView.findViewById(R.id.rechedtmobile);
		final EditText rechedtamount = rootView.findViewById(R.id.rechedtamount);
		GridView gridrecharge = rootView.findViewById(R.id.gridrecharge);
		gridrecharge.setAdapter(new MenuArrayAdapterRecharge(contfrg, rechargeProviderArray, rechargeProviderArrayImages));
		gridrecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectOperator(position);
			}
		});

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrg);
		// An empty preference splits into a single element, so the length check below skips the
		// prefill.
		String[] resend = prefs.getString(Apputils.RESEND_PREFERENCE, "").split("#");
		if (resend.length >= 3) {
			// If no name matches, selectedOperator stays -1 and the user still has to tap an
			// operator.
			for (int i = 0; i < rechargeProviderArray.length; i++) {
				if (rechargeProviderArray[i].equalsIgnoreCase(resend[0])) {
					selectOperator(i);
				}
			}
			rechedtmobile.setText(resend[1]);
			// A trailing ".00" is dropped so the amount passes the integer check at submit, e.g.
			// "199.00" becomes "199".
			rechedtamount.setText(resend[2].replaceAll("\\.00$", ""));
			// Cleared with a synchronous commit so the same resend is not applied again the next
			// time this screen opens.
			prefs.edit().putString(Apputils.RESEND_PREFERENCE, "").commit();
		}

		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mobile = rechedtmobile.getText().toString().trim();
				String amount = rechedtamount.getText().toString().trim();
				if (selectedOperator < 0) {
					Toast.makeText(contfrg, "Select Operator.", Toast.LENGTH_LONG).show();
				} else if (mobile.length() < 6) {
					rechedtmobile.setError("Invalid Number.");
				} else if (amount.length() == 0 || Integer.parseInt(amount) <= 0) {
					rechedtamount.setError("Invalid Amount.");
				} else {
					// RC, then operator, number, amount and PIN; confirmCommand shows it with the
					// PIN masked before sending.
					confirmCommand("RC " + rechargeProviderArray[selectedOperator] + " " + mobile + " " + amount + " " + Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		});
		return rootView;
	}

	/**
	 * Stores the index and shows the operator's name. Both the grid and the resend prefill call
	 * it.
	 */
	private void selectOperator(int position) {
		selectedOperator = position;
		textoperator.setText("Operator : " + rechargeProviderArray[position]);
	}
}
