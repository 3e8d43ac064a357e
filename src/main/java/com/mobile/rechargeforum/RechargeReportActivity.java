/*
 * The statement screen run with the RechargeReport command word and its own title; date entry,
 * request and display are inherited.
 */
package com.mobile.rechargeforum;

public class RechargeReportActivity extends StatementReportActivity {
	@Override
	protected String cmd() {
		return "RechargeReport";
	}

	@Override
	protected String reportName() {
		return "Recharge Report";
	}
}
