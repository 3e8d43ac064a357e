/*
 * Shows the Refund Report from the refund URL template, with the request and display inherited.
 */
package com.mobile.rechargeforum;

public class RefundReportsActivity extends CreditReportsActivity {
	@Override
	protected String reportUrl() {
		return Apputils.REFUND_URL_PARAMETERS;
	}

	@Override
	protected String reportName() {
		return "Refund Report";
	}
}
