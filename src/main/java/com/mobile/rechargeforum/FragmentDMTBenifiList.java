/*
 * Shows the sender's beneficiaries and lets the user send money to one, delete one, or open the
 * add screen. Every reply arrives in onReply, so listAfterReply marks a reply that belongs to a
 * transfer or delete: its message is shown and the list is fetched again. A transfer goes through
 * a dialog that checks the amount before sending it over IMPS.
 */
package com.mobile.rechargeforum;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** The sender's beneficiaries: send money to one, delete one, or add one. */
public class FragmentDMTBenifiList extends PortalFragment {
	private ListView ListViewcrdr;
	/**
	 * Set just before a transfer or delete request and cleared by the reply it marks; the list
	 * reply that follows then fills the list.
	 */
	private boolean listAfterReply;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dmtbenflist, container, false);
		contfrg = container.getContext();
		Apputils.pagepos = 82;
		// The sender number shown next is the one FragmentDMTValidate saved; it is empty if none
		// was saved.
		ListViewcrdr = rootView.findViewById(R.id.ListViewCrDr);
		((TextView) rootView.findViewById(R.id.textsender)).setText("Sender : "
				+ PreferenceManager.getDefaultSharedPreferences(contfrg).getString(Apputils.VALIDATE_MOB_PREF, ""));
		rootView.findViewById(R.id.btnadd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(MainActivity.fragmentdmtaddbenf);
			}
		});
		request(dmtUrl(Apputils.BeneficiaryList_DMT));
		return rootView;
	}

	/** The list answer fills the list; a transfer's or a delete's reply is shown, then the list is asked for again. */
	@Override
	protected void onReply(String res) {
		JSONObject reply = status(res);
		if (listAfterReply) {
			// Cleared before asking for the list again, so that the list reply takes the branch
			// below instead of repeating this one.
			listAfterReply = false;
			super.onReply(reply == null ? res : reply.optString("Message"));
			request(dmtUrl(Apputils.BeneficiaryList_DMT));
		} else if (reply != null && (reply.optString("Status").equalsIgnoreCase("True") || reply.optString("Message").startsWith("No beneficiary"))) {
			ListViewcrdr.setAdapter(new BeneficiaryAdapter(rows(res)));
		} else {
			super.onReply(reply == null ? res : reply.optString("Message"));
		}
	}

	/**
	 * Opens a full-width dialog for one beneficiary; its submit button checks the amount and sends
	 * the transfer with that beneficiary's details.
	 */
	private void transfer(final JSONObject b) {
		final Dialog dialog = new Dialog(contfrg);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dmttransfer);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textname)).setText(b.optString("RecipientName") + "\nA/C " + b.optString("AccountNo"));
		final EditText rechedtamount = dialog.findViewById(R.id.rechedtamount);
		dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amount = rechedtamount.getText().toString().trim();
				// The empty check runs first, so parseInt never sees ""; text that is not a whole
				// number within int range, such as "3000000000", makes parseInt throw.
				if (amount.length() == 0 || Integer.parseInt(amount) <= 0) {
					rechedtamount.setError("Invalid Amount.");
					return;
				}
				dialog.dismiss();
				// Set before sending so that the transfer's reply is shown as a message and
				// followed by a fresh list.
				listAfterReply = true;
				// Names, the bank name and the PIN are URL-encoded; ids, numbers and the IFSC go
				// in as the list reply gave them, and the channel is always IMPS.
				request(dmtUrl(Apputils.TransferMoney_DMT).replaceAll("<ifsccd>", b.optString("IfscCode")).replaceAll("<amt>", amount)
						.replaceAll("<bnknm>", URLEncoder.encode(b.optString("BankName"))).replaceAll("<pinno2>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
						.replaceAll("<rid>", b.optString("RecipientId")).replaceAll("<rmob>", b.optString("MobileNo"))
						.replaceAll("<rname>", URLEncoder.encode(b.optString("RecipientName"))).replaceAll("<rtyp>", b.optString("RecipientIdType"))
						.replaceAll("<raccno>", b.optString("AccountNo")).replaceAll("<chnl>", "IMPS"));
			}
		});
		dialog.findViewById(R.id.btnotpcancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Reads rows straight from the JSONArray, one beneficiary per list row.
	 */
	public class BeneficiaryAdapter extends BaseAdapter {
		private final JSONArray rows;

		public BeneficiaryAdapter(JSONArray rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.length();
		}

		@Override
		public Object getItem(int position) {
			return rows.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(contfrg).inflate(R.layout.dmtbenfrow, parent, false);
			}
			final JSONObject b = rows.optJSONObject(position);
			((TextView) convertView.findViewById(R.id.textname)).setText(b.optString("RecipientName") + "\nA/C " + b.optString("AccountNo")
					+ "\n" + b.optString("BankName") + " " + b.optString("IfscCode"));
			// Listeners are set again on every bind, because a recycled row must act on its
			// current beneficiary, not on the one it first showed.
			convertView.findViewById(R.id.btntransfer).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					transfer(b);
				}
			});
			convertView.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A delete is sent at once with no confirmation; the flag makes its reply show
					// and the list reload.
					listAfterReply = true;
					request(dmtUrl(Apputils.BeneficiaryDelete_DMT).replaceAll("<rid>", b.optString("RecipientId"))
							.replaceAll("<rtyp>", b.optString("RecipientIdType")));
				}
			});
			return convertView;
		}
	}
}
