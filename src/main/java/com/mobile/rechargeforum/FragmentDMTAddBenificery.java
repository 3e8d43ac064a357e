/*
 * Collects a beneficiary's bank, account number, IFSC and name and sends them with the add
 * request. The bank list is fetched once into the static Apputils.allbanklist and reused on later
 * visits. The bank list and the add request both answer in onReply, which tells them apart by the
 * shape of the rows.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** Adds a beneficiary: the bank (Banklist_DMT), account number, IFSC and name. */
public class FragmentDMTAddBenificery extends PortalFragment {
	/**
	 * A field so that onReply can fill the spinner when the bank list arrives.
	 */
	private Spinner spinbank;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dmtaddbenf, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 81;
		spinbank = rootView.findViewById(R.id.spinbank);
		final EditText edtaccount = rootView.findViewById(R.id.edtaccount);
		final EditText edtifsc = rootView.findViewById(R.id.edtifsc);
		final EditText edtname = rootView.findViewById(R.id.edtname);
		// Only an empty cache triggers a fetch; a filled cache is bound at once.
		if (Apputils.allbanklist.isEmpty()) {
			request(dmtUrl(Apputils.Banklist_DMT));
		} else {
			spinbank.setAdapter(new BankAdapter(contfrg, R.layout.spinnertitle, Apputils.allbanklist));
		}
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String account = edtaccount.getText().toString().trim();
				String ifsc = edtifsc.getText().toString().trim().toUpperCase();
				String name = edtname.getText().toString().trim();
				// No selection means the spinner has no banks yet, for example while the list is
				// still loading.
				if (spinbank.getSelectedItem() == null) {
					getInfoDialog("Info", "Bank list not available.");
				} else if (account.length() < 6) {
					edtaccount.setError("Invalid Account No.");
				} else if (ifsc.length() != 11) {
					edtifsc.setError("Invalid IFSC Code.");
				} else if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else {
					// Only the holder's name is URL-encoded; the account and IFSC are placed as
					// typed.
					request(dmtUrl(Apputils.AddBeneficiary_DMT).replaceAll("<ifsccd>", ifsc)
							.replaceAll("<accname>", URLEncoder.encode(name)).replaceAll("<accno>", account)
							.replaceAll("<bnkcd>", ((BankBean) spinbank.getSelectedItem()).getShortCode()));
				}
			}
		});
		return rootView;
	}

	@Override
	protected void onReply(String res) {
		JSONObject reply = status(res);
		JSONArray banks = rows(res);
		// A reply whose first row has a ShortCode is taken as the bank list; any other reply is an
		// add result.
		if (banks.length() > 0 && banks.optJSONObject(0).has("ShortCode")) {
			// Clearing first replaces the cached list instead of appending to it.
			Apputils.allbanklist.clear();
			for (int i = 0; i < banks.length(); i++) {
				BankBean bank = new BankBean();
				bank.setBankName(banks.optJSONObject(i).optString("BankName"));
				bank.setShortCode(banks.optJSONObject(i).optString("ShortCode"));
				Apputils.allbanklist.add(bank);
			}
			spinbank.setAdapter(new BankAdapter(contfrg, R.layout.spinnertitle, Apputils.allbanklist));
		} else if (reply != null && reply.optString("Status").equalsIgnoreCase("True")) {
			show(MainActivity.fragmentdmtbenflist);
		} else {
			super.onReply(reply == null ? res : reply.optString("Message"));
		}
	}
}
