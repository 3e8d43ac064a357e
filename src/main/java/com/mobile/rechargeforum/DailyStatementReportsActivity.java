package com.mobile.rechargeforum;

/** Today's statement, asked for as soon as the screen opens. */
public class DailyStatementReportsActivity extends StatementReportActivity {
	@Override
	protected String cmd() {
		return "DailyStatement";
	}

	@Override
	protected String reportName() {
		return "Daily Statement";
	}

	@Override
	protected void start() {
		super.start();
		findViewById(R.id.btnSubmit).performClick();
	}
}
