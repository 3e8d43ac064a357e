/*
 * Inflates the care screen, fills in the care numbers from Apputils, and wires the button to call
 * the mobile number.
 */
package com.mobile.rechargeforum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Customer Care: the care number with a call button. */
public class FragmentAbout extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		// Stores 17 in the static Apputils.pagepos, which the other screens also set to their own
		// values.
		Apputils.pagepos = 17;
		((TextView) rootView.findViewById(R.id.textcare)).setText("Customer Care\n" + Apputils.SERVER_NO + "\nMobile: " + Apputils.SERVER_MOBNO);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_CALL dials at once, without the dialer's confirmation, and needs the
				// CALL_PHONE permission; without it startActivity throws a SecurityException.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Apputils.SERVER_MOBNO)));
			}
		});
		return rootView;
	}
}
