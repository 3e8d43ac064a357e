/*
 * Takes a recharge id and sends either a complaint or a status query for it, through one listener
 * shared by the two buttons.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Complaint: "com" and "comstatus" on a recharge id, as Report's detail dialog sends them. */
public class FragmentComStatus extends PortalFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_complaint, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 10;
		final EditText edtrechid = rootView.findViewById(R.id.edtrechid);
		View.OnClickListener send = new View.OnClickListener() {
			public void onClick(View v) {
				String rechid = edtrechid.getText().toString().trim();
				if (rechid.length() == 0) {
					edtrechid.setError("Invalid Recharge ID.");
				} else {
					// The clicked button picks the command: for id 12345, Submit sends "com 12345
					// <pin>" and Status sends "comstatus 12345 <pin>".
					sendCommand((v.getId() == R.id.btnSubmit ? "com " : "comstatus ") + rechid + " " + Apputils.RECHARGE_REQUEST_PIN);
				}
			}
		};
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(send);
		rootView.findViewById(R.id.btnStatus).setOnClickListener(send);
		return rootView;
	}
}
