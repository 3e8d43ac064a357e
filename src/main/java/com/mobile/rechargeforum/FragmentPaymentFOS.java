/*
 * Pays an amount to an FOS account. Tapping the FOS field fetches the child list, onReply turns it
 * into a searchable picker, and picking a row writes its mobile number into the field. Submit then
 * checks the input and confirms a FOSPAY command. The same onReply handles both the list fetch and
 * the command reply, told apart by whether the body contains '#'.
 */
package com.mobile.rechargeforum;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** FOS Payment: an FOS from the GETCHILD list, an amount, the payment. */
public class FragmentPaymentFOS extends PortalFragment {
	/**
	 * Holds the chosen FOS mobile. It is a field because the picker built in onReply writes into
	 * it after onCreateView has returned.
	 */
	private TextView spinchildlisttrfr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paymentfos, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 13;
		spinchildlisttrfr = rootView.findViewById(R.id.spinchildlisttrfr);
		final EditText rechedtamount = rootView.findViewById(R.id.rechedtamount);
		spinchildlisttrfr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Requests the child list with the user's mobile and URL-encoded PIN; the answer
				// goes to onReply below.
				request(Apputils.DTH_PAYMENT_REQUEST_URL + Apputils.GETCHILDFOS_URL_PARAMETERS
						.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<message>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)));
			}
		});
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mobile = spinchildlisttrfr.getText().toString().trim();
				String amount = rechedtamount.getText().toString().trim();
				// The field holds a 10-character value only once a picker row has been chosen, so
				// any other length means no FOS was selected.
				if (mobile.length() != 10) {
					Toast.makeText(contfrg, "Select FOS.", Toast.LENGTH_LONG).show();
				} else if (amount.length() == 0 || Integer.parseInt(amount) <= 0) {
					rechedtamount.setError("Invalid Amount.");
				} else {
					// confirmCommand shows this text with the PIN masked and sends the full
					// command only when OK is pressed.
					confirmCommand("FOSPAY " + mobile + " " + amount + " " + Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		});
		return rootView;
	}

	/** The GETCHILD answer ("name,mobile,balance#...") opens the picker; a command's reply is shown. */
	@Override
	protected void onReply(String res) {
		// A reply without '#' is treated as a command result and shown by the default Info dialog.
		if (!res.contains("#")) {
			super.onReply(res);
			return;
		}
		final List<String> rows = new ArrayList<String>();
		for (String child : res.split("#")) {
			String[] din2 = child.split(",");
			// Only entries with exactly three comma-separated fields become rows; all others are
			// dropped. For example "Shop A,9876543210,150.00" becomes three lines: the name, the
			// mobile and "Bal: 150.00".
			if (din2.length == 3) {
				rows.add(din2[0].trim() + "\n" + din2[1].trim() + "\nBal: " + din2[2].trim());
			}
		}
		final Dialog dialog1 = new Dialog(contfrg);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.contactsearch);
		ListView listView = dialog1.findViewById(R.id.ListView01);
		// The adapter gets its own copy, so filtering can clear it while rows keeps the full list.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(contfrg, R.layout.contactrow, new ArrayList<String>(rows));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The second line of a row is the mobile number, which the submit length check and
				// FOSPAY need.
				spinchildlisttrfr.setText(adapter.getItem(position).split("\n")[1]);
				dialog1.dismiss();
			}
		});
		((EditText) dialog1.findViewById(R.id.EditText01)).addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke rebuilds the visible list from the full rows.
				adapter.clear();
				for (String row : rows) {
					// Matching ignores case and looks only at the text before the last newline, so
					// name and mobile are searched but the balance is not.
					if (row.substring(0, row.lastIndexOf("\n")).toUpperCase().contains(s.toString().toUpperCase())) {
						adapter.add(row);
					}
				}
			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		dialog1.show();
	}
}
