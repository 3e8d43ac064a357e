/*
 * Books a DTH connection in two rounds against the portal. Picking an operator asks for its
 * schemes, and onReply fills the scheme spinner and schemeIds side by side. Submit then checks the
 * fields and sends a DTHBOOK command built from the chosen scheme id. Both replies arrive in
 * onReply, which treats a JSON object as the scheme list and anything else as the booking result.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** DTH Booking: an operator, one of its schemes, the customer's name, mobile and address. */
public class FragmentDTHBook extends PortalFragment {
	/**
	 * These three arrays run in parallel by spinner position; position 0 is the prompt, with no
	 * service id and image 0, so CustomAdapter hides its icon.
	 */
	private final String[] dthProviderArray = {"Select Operator", "AirtelDTH", "TataSky", "DishTV"};
	private final String[] dthServiceIds = {"", "ADTH", "TS", "DT"};
	private final Integer[] dthProviderArrayImages = {0, R.drawable.airtel_dth, R.drawable.tatasky_dth, R.drawable.dishtv_dth};
	/**
	 * Holds the scheme id for each entry of the scheme spinner, at the same index.
	 */
	private final List<String> schemeIds = new ArrayList<String>();
	private Spinner spinscheme;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dthbook, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 15;
		// The field outlives a recreated view, so schemes from an earlier view are dropped here.
		schemeIds.clear();
		Spinner spinrech = rootView.findViewById(R.id.rechspinoperator);
		spinrech.setAdapter(new CustomAdapter(contfrg, R.layout.spinner, dthProviderArray, dthProviderArrayImages));
		spinscheme = rootView.findViewById(R.id.spinscheme);
		final EditText edtname = rootView.findViewById(R.id.edtname);
		final EditText edtmobile = rootView.findViewById(R.id.edtmobile);
		final EditText edtaddress = rootView.findViewById(R.id.edtaddress);
		spinrech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Position 0 is skipped, so the prompt sends nothing, including the selection a
				// Spinner reports when it is first laid out.
				if (pos > 0) {
					request(Apputils.DTH_PAYMENT_REQUEST_URL + Apputils.DTH_SCHEME_REQUEST_URL_PARAMETERS
							.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
							.replaceAll("<comm>", "DTHSCHEME").replaceAll("<serviceid>", dthServiceIds[pos]));
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edtname.getText().toString().trim();
				String mobile = edtmobile.getText().toString().trim();
				String address = edtaddress.getText().toString().trim();
				// An empty list means no scheme list has arrived yet, so there is nothing to book.
				if (schemeIds.isEmpty()) {
					Toast.makeText(contfrg, "Select Operator and Scheme.", Toast.LENGTH_LONG).show();
				} else if (name.length() == 0) {
					edtname.setError("Enter Name.");
				} else if (mobile.length() != 10) {
					edtmobile.setError("Invalid Mobile No.");
				} else if (address.length() == 0) {
					edtaddress.setError("Enter Address.");
				} else {
					// For scheme S1, mobile 9876543210, name Test and address Main Rd, the command
					// is "DTHBOOK*S1*9876543210*Test*Main Rd"; URLEncoder keeps the asterisks and
					// turns the space into "+".
					String comm = "DTHBOOK*" + schemeIds.get(spinscheme.getSelectedItemPosition()) + "*" + mobile + "*" + name + "*" + address;
					request(Apputils.DTH_PAYMENT_REQUEST_URL + Apputils.DTH_PAYMENT_REQUEST_URL_PARAMETERS
							.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
							.replaceAll("<comm>", URLEncoder.encode(comm)));
				}
			}
		});
		return rootView;
	}

	/** The scheme list fills the scheme spinner; the booking's reply is shown. */
	@Override
	protected void onReply(String res) {
		// A reply that does not start with "{" is the booking's text answer and is passed on as it
		// is.
		if (!res.trim().startsWith("{")) {
			super.onReply(res);
			return;
		}
		JSONArray data = rows(res);
		List<String> names = new ArrayList<String>();
		// Cleared along with the names so the two lists stay aligned when another operator's
		// schemes replace the old ones.
		schemeIds.clear();
		for (int i = 0; i < data.length(); i++) {
			schemeIds.add(data.optJSONObject(i).optString("SchemeId"));
			names.add(data.optJSONObject(i).optString("SchemeName") + " - Rs " + data.optJSONObject(i).optString("Amount"));
		}
		spinscheme.setAdapter(new ArrayAdapter<String>(contfrg, R.layout.spinnertitle, names));
	}
}
