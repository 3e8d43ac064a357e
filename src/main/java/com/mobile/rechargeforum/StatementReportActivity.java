/*
 * Lets the user enter a start and end date, both defaulting to today, and fetches the statement
 * rows for that range. Subclasses change only the command word and title, through cmd() and
 * reportName(). The URL template gets cmd() first, then the mobile, the encoded PIN and both
 * dates. Each returned row becomes a three-line entry.
 */
package com.mobile.rechargeforum;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A date range's statement through Apputils.Reports; the Recharge Report, FOS Statement and Daily Statement differ in their request. */
public class StatementReportActivity extends CreditReportsActivity {
	/**
	 * Set in start; null before it runs.
	 */
	protected EditText edtStartDT, edtEndDT;

	/**
	 * Fills the <cmd> placeholder of Apputils.Reports. Subclasses override it, e.g.
	 * RechargeReportActivity returns RechargeReport.
	 */
	protected String cmd() {
		return "Statement";
	}

	@Override
	protected String reportName() {
		return "Statement";
	}

	@Override
	protected String reportUrl() {
		return Apputils.Reports.replaceAll("<cmd>", cmd());
	}

	@Override
	protected int layout() {
		return R.layout.activity_statement;
	}

	/** The range is asked for with the Submit button. */
	@Override
	protected void start() {
		edtStartDT = findViewById(R.id.edtStartDT);
		edtEndDT = findViewById(R.id.edtEndDT);
		// Month-day-year with dashes, always ten characters, so the defaults pass the submit
		// check.
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		edtStartDT.setText(today);
		edtEndDT.setText(today);
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = edtStartDT.getText().toString().trim(), end = edtEndDT.getText().toString().trim();
				// Only the length is checked, so any ten-character text is accepted.
				if (start.length() != 10 || end.length() != 10) {
					Toast.makeText(StatementReportActivity.this, "Invalid Date.", Toast.LENGTH_LONG).show();
				} else {
					// reportUrl() is called at submit time, so a subclass's cmd() is applied.
					doRequest(reportUrl().replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
							.replaceAll("<startdt>", start).replaceAll("<enddt>", end));
				}
			}
		});
	}

	@Override
	protected void showResult(String res) {
		List<String> lines = new ArrayList<String>();
		JSONArray data = PortalFragment.rows(res);
		for (int i = 0; i < data.length(); i++) {
			JSONObject e = data.optJSONObject(i);
			// Each entry shows date and type, then the description, then amount and balance. An
			// empty reply, or one whose Status isn't True, shows no lines.
			lines.add(e.optString("CreatedDate") + "  " + e.optString("Type") + "\n" + e.optString("Description")
					+ "\nRs " + e.optString("Amount") + "   Bal " + e.optString("Balance"));
		}
		showLines(lines);
	}
}
