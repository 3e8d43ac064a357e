/*
 * Collects an amount, a payment mode from a fixed list and a reference, then sends a PREQ command
 * straight to the portal without a confirm dialog. The reply is shown by the inherited onReply.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

/** Payment Request: amount, mode and reference, sent to the portal. */
public class FragmentPaymentReq extends PortalFragment {
	/**
	 * The spinner position indexes this array directly, so the mode is sent exactly as displayed.
	 */
	private final String[] paymentModes = {"Cash", "NEFT", "IMPS", "UPI", "Cheque"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paymentreq, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 14;
		final EditText rechedtamount = rootView.findViewById(R.id.rechedtamount);
		final EditText edtreference = rootView.findViewById(R.id.edtreference);
		final Spinner spinmode = rootView.findViewById(R.id.spinmode);
		spinmode.setAdapter(new ArrayAdapter<String>(contfrg, R.layout.spinnertitle, paymentModes));
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amount = rechedtamount.getText().toString().trim();
				// Runs of whitespace become hyphens so the reference stays one word in the
				// space-separated command, e.g. "UTR 12 34" becomes "UTR-12-34".
				String reference = edtreference.getText().toString().trim().replaceAll("\\s+", "-");
				if (amount.length() == 0 || Integer.parseInt(amount) <= 0) {
					rechedtamount.setError("Invalid Amount.");
				} else if (reference.length() == 0) {
					edtreference.setError("Enter Reference No.");
				} else {
					// The command layout is PREQ, then amount, mode, reference and PIN.
					sendCommand("PREQ " + amount + " " + paymentModes[spinmode.getSelectedItemPosition()] + " " + reference + " "
							+ Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		});
		return rootView;
	}
}
