/*
 * Shows the portal's credit entries for the saved login. onCreate copies the saved user id and PIN
 * into the static Apputils fields. start then fills the placeholders of reportUrl, and doRequest
 * passes the URL to PortalFragment.request, whose reply goes to showResult. showResult turns each
 * JSON row into a ModelClassCrDrReport and binds the list through CrDrReportAdapter. Subclasses
 * change the URL, title, layout or start step by overriding these hooks, and showLines binds plain
 * text rows instead.
 */
package com.mobile.rechargeforum;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Credit report (MyTopUp); DebitReportsActivity and RefundReportsActivity list their own URL the same way. */
public class CreditReportsActivity extends Activity {
	protected ListView ListViewcrdr;

	protected String reportUrl() {
		return Apputils.CREDIT_URL_PARAMETERS;
	}

	protected String reportName() {
		return "Credit Report";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		setTitle(reportName());
		ListViewcrdr = findViewById(R.id.ListViewCrDr);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Both values go into static fields that the portal fragments also read, so this screen
		// resets the login they use; a missing preference gives an empty string.
		Apputils.RECHARGE_REQUEST_MOBILENO = preferences.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = preferences.getString("password", "");
		start();
	}

	protected int layout() {
		return R.layout.fragment_commreportsimple;
	}

	protected void start() {
		// replaceAll swaps every placeholder. Only the PIN is URL-encoded, so a PIN like "a&b" is
		// sent as "a%26b" and cannot split the query.
		doRequest(reportUrl().replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)));
	}

	protected void doRequest(String fnlurl) {
		PortalFragment.request(this, fnlurl, new PortalFragment.Reply() {
			public void onReply(String res) {
				showResult(res);
			}
		});
	}

	protected void showResult(String res) {
		List<ModelClassCrDrReport> listarr = new ArrayList<ModelClassCrDrReport>();
		JSONArray data = PortalFragment.rows(res);
		for (int i = 0; i < data.length(); i++) {
			JSONObject e = data.optJSONObject(i);
			ModelClassCrDrReport item = new ModelClassCrDrReport();
			// optString gives an empty string for a missing key, so an absent field shows as blank
			// instead of failing.
			item.setCreditUserName(e.optString("CreditUserName"));
			item.setAmount(e.optString("Amount"));
			item.setCurrentAmount(e.optString("CurrentAmount"));
			item.setRemark(e.optString("Remark"));
			item.setUserName(e.optString("UserName"));
			item.setRechargeId(e.optString("RechargeId"));
			item.setCreditTypeName(e.optString("CreditTypeName"));
			item.setPaymentTypeName(e.optString("PaymentTypeName"));
			item.setCreatedDate(e.optString("CreatedDate"));
			listarr.add(item);
		}
		// The dialog only informs; the empty adapter below is still set, which clears any rows
		// shown before.
		if (listarr.size() <= 0) {
			getInfoDialog22(reportName() + " not available.");
		}
		ListViewcrdr.setAdapter(new CrDrReportAdapter(listarr));
	}

	/** Lists one line a row, or says that the report is not available. */
	protected void showLines(List<String> lines) {
		if (lines.isEmpty()) {
			getInfoDialog22(reportName() + " not available.");
		}
		ListViewcrdr.setAdapter(new ArrayAdapter<String>(this, R.layout.contactrow, lines));
	}

	protected void getInfoDialog22(String strmsg) {
		PortalFragment.infoDialog(this, "Info", strmsg);
	}

	@Override
	public void onBackPressed() {
		// Finishing first and then opening MainActivity means Back always lands on the main
		// screen, not on whatever was beneath this one.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}

	public class CrDrReportAdapter extends BaseAdapter {
		private final List<ModelClassCrDrReport> items;

		public CrDrReportAdapter(List<ModelClassCrDrReport> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is refilled in full below, so every field is set on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(CreditReportsActivity.this).inflate(R.layout.creditdebitrownew, parent, false);
			}
			ModelClassCrDrReport item = items.get(position);
			String dt = item.getCreatedDate();
			// The date is the number between the last "(" and the last ")", read as epoch
			// milliseconds; for "/Date(1700000000000)/" that is 1700000000000. A value without
			// both brackets, or with non-digits between them, makes substring or parseLong throw.
			// It is formatted in the device's default time zone.
			long millisecds = Long.parseLong(dt.substring(dt.lastIndexOf("(") + 1, dt.lastIndexOf(")")));
			((TextView) convertView.findViewById(R.id.textdatetime)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millisecds)));
			((TextView) convertView.findViewById(R.id.textTxnType)).setText(item.getCreditTypeName());
			((TextView) convertView.findViewById(R.id.textCreditUserName)).setText(item.getCreditUserName());
			((TextView) convertView.findViewById(R.id.textUserName)).setText(item.getUserName());
			((TextView) convertView.findViewById(R.id.textPaymentType)).setText(item.getPaymentTypeName() + "  ID:" + item.getRechargeId());
			((TextView) convertView.findViewById(R.id.textCurrentAmt)).setText("CurrAmt:" + item.getCurrentAmount());
			((TextView) convertView.findViewById(R.id.textamount)).setText(item.getAmount());
			((TextView) convertView.findViewById(R.id.textRemark)).setText(item.getRemark());
			return convertView;
		}
	}
}
