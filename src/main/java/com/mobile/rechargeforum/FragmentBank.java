/*
 * Reuses the helpline screen's request and list, changing only the command word and laying out
 * each account over five lines.
 */
package com.mobile.rechargeforum;

import org.json.JSONObject;

/** Bank Details: the portal's bank accounts for deposits. */
public class FragmentBank extends FragmentBalancecode {
	@Override
	protected String command() {
		return "BANKLIST";
	}

	@Override
	protected String row(JSONObject e) {
		return e.optString("BankName") + "\n" + e.optString("AccountName") + "\nA/C " + e.optString("AccountNo")
				+ "\nIFSC " + e.optString("IFSC") + "\n" + e.optString("Branch");
	}
}
