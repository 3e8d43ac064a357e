/*
 * Requests one list from the portal and shows each of its rows as text in a ListView. The URL is
 * built from the payment request template with the login and command() filled in.
 * PortalFragment.request sends it, and the reply comes back to onReply, which formats each row
 * with row(). FragmentBank overrides only command and row.
 */
package com.mobile.rechargeforum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Operator Helpline No: the operators' helpline numbers from the portal; FragmentBank lists the portal's bank accounts the same way. */
public class FragmentBalancecode extends PortalFragment {
	private ListView ListViewcrdr;

	protected String command() {
		return "HELPLINE";
	}

	protected String row(JSONObject e) {
		return e.optString("ServiceName") + "\n" + e.optString("Helpline");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_commreportsimple, container, false);
		// contfrg must be set before the request, since onReply builds its adapter with it.
		contfrg = container.getContext();
		Apputils.pagepos = 16;
		ListViewcrdr = rootView.findViewById(R.id.ListViewCrDr);
		request(Apputils.DTH_PAYMENT_REQUEST_URL + Apputils.DTH_PAYMENT_REQUEST_URL_PARAMETERS.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<comm>", command()));
		return rootView;
	}

	@Override
	protected void onReply(String res) {
		JSONArray data = rows(res);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			rows.add(row(data.optJSONObject(i)));
		}
		// The message only informs; the empty adapter is still set below.
		if (rows.isEmpty()) {
			getInfoDialog("Info", "Not available.");
		}
		ListViewcrdr.setAdapter(new ArrayAdapter<String>(contfrg, R.layout.contactrow, rows));
	}
}
