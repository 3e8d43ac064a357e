/*
 * A statement report screen pointed at the FOS statements URL, under its own title.
 */
package com.mobile.rechargeforum;

public class FOSstatementsActivity extends StatementReportActivity {
	@Override
	protected String reportUrl() {
		return Apputils.FOS_Statements;
	}

	@Override
	protected String reportName() {
		return "FOS Statement";
	}
}
