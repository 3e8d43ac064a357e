/*
 * The credit report screen with the debit URL and title; parsing and rows stay the same.
 */
package com.mobile.rechargeforum;

public class DebitReportsActivity extends CreditReportsActivity {
	@Override
	protected String reportUrl() {
		return Apputils.DEBIT_URL_PARAMETERS;
	}

	@Override
	protected String reportName() {
		return "Debit Report";
	}
}
