/*
 * Lets the user pick a DTH operator from an image spinner and type a customer id, then sends a
 * heavy-refresh request and shows each returned record in a dialog. onCreateView sets up the
 * spinner, field and submit button. The button checks the input and calls the inherited request,
 * whose reply reaches onReply on the UI thread.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** DTH Heavy Refresh: a DTH operator and customer id through Apputils.DTH_HEAVYREFRESH_URL. */
public class FragmentMplandthheavy extends PortalFragment {
	/**
	 * Index 0 is a prompt, not an operator. The submit handler rejects position 0, so real
	 * operators start at 1. The order must match dthProviderArrayImages entry for entry.
	 */
	private final String[] dthProviderArray = {"Select Operator", "AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect"};
	/**
	 * Parallel to dthProviderArray; the 0 at index 0 pairs with the prompt entry.
	 */
	private final Integer[] dthProviderArrayImages = {0, R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth,
			R.drawable.tatasky_dth, R.drawable.videocon_dth, R.drawable.sun_dth};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dthheavy, container, false);
		Apputils.pagepos = 8;
		contfrg = container.getContext();
		final Spinner spinrech = rootView.findViewById(R.id.rechspinoperator);
		spinrech.setAdapter(new CustomAdapter(contfrg, R.layout.spinner, dthProviderArray, dthProviderArrayImages));
		final EditText rechedtmobile = rootView.findViewById(R.id.rechedtmobile);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos = spinrech.getSelectedItemPosition();
				String custid = rechedtmobile.getText().toString().trim();
				// Position 0 is the prompt, so nothing is sent until an operator is chosen.
				if (pos == 0) {
					Toast.makeText(contfrg, "Select Operator.", Toast.LENGTH_LONG).show();
				} else if (custid.length() < 6) {
					Toast.makeText(contfrg, "Invalid Customer ID.", Toast.LENGTH_LONG).show();
				} else {
					// Both values are URL-encoded before they fill the placeholders. The operator
					// sent is the spinner's display text, e.g. position 4 sends TataSky.
					request(Apputils.DTH_HEAVYREFRESH_URL.replaceAll("<mobi>", URLEncoder.encode(custid))
							.replaceAll("<optr>", URLEncoder.encode(dthProviderArray[pos])));
				}
			}
		});
		return rootView;
	}

	@Override
	protected void onReply(String resp) {
		try {
			JSONObject c1 = new JSONObject(resp);
			// records is read as a string and then parsed again as an array.
			JSONArray j2 = new JSONArray(c1.getString("records"));
			for (int z2 = 0; z2 < j2.length(); z2++) {
				// Opens one dialog per record, each headed by the tel value. With zero records
				// nothing is shown.
				getInfoDialog("DTH Heavy Refresh", c1.getString("tel") + "\n" + j2.getJSONObject(z2).getString("desc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrg, "Heavy Refresh Not Available", Toast.LENGTH_LONG).show();
		}
	}
}
