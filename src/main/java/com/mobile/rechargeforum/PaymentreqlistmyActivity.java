/*
 * Lists the user's payment requests. Each row of the portal's Data array becomes a three-line
 * entry: date and request id, then amount with mode and reference, then status.
 */
package com.mobile.rechargeforum;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The list of one's payment requests (Apputils.PAYREQLISTMY_PARAMETERS). */
public class PaymentreqlistmyActivity extends CreditReportsActivity {
	@Override
	protected String reportName() {
		return "Payment Request List";
	}

	@Override
	protected String reportUrl() {
		// Renames this template's <mob> and <pin> placeholders to <mobile_number> and <pinnumber>.
		return Apputils.PAYREQLISTMY_PARAMETERS.replaceAll("<mob>", "<mobile_number>").replaceAll("<pin>", "<pinnumber>");
	}

	@Override
	protected void showResult(String res) {
		List<String> lines = new ArrayList<String>();
		JSONArray data = PortalFragment.rows(res);
		// An empty reply, or one whose Status isn't True, gives no rows and so an empty list.
		for (int i = 0; i < data.length(); i++) {
			JSONObject e = data.optJSONObject(i);
			lines.add(e.optString("CreatedDate") + "  " + e.optString("RequestId") + "\nRs " + e.optString("Amount") + " by "
					+ e.optString("PaymentMode") + " Ref " + e.optString("ReferenceNo") + "\n" + e.optString("Status"));
		}
		showLines(lines);
	}
}
