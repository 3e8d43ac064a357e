package com.mobile.rechargeforum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** What the screens that send one request to the portal share: the confirm dialog, the request off the UI thread, the reply dialog. */
public abstract class PortalFragment extends Fragment {
	protected Context contfrg;

	/** Shows the command with the PIN masked; OK sends it. */
	protected void confirmCommand(final String comm) {
		String tempPin = Apputils.RECHARGE_REQUEST_PIN.replaceAll(".", "*");
		final Dialog dialog = getInfoDialog("Confirm Details", comm.replace(" " + Apputils.RECHARGE_REQUEST_PIN, " " + tempPin));
		dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				sendCommand(comm);
			}
		});
	}

	/** Sends "WORD args PIN" to APIs.aspx as FragmentPayment sends TFR. */
	protected void sendCommand(String comm) {
		request(Apputils.RECHARGE_REQUEST_URL + Apputils.RECHARGE_REQUEST_URL_PARAMETERS
				.replaceAll("<message>", URLEncoder.encode(comm)).replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO));
	}

	/** What a request hands its body to, on the UI thread. */
	interface Reply {
		void onReply(String res);
	}

	protected void request(String url) {
		request(contfrg, url, new Reply() {
			public void onReply(String res) {
				PortalFragment.this.onReply(res);
			}
		});
	}

	/** Fetches the URL in the background, with a progress dialog, and hands the body to the reply on the UI thread. */
	static void request(Context context, final String url, final Reply reply) {
		final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
		new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				grpmessageHandler2.sendEmptyMessage(2);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					progressDialog.dismiss();
					reply.onReply(res);
				}
			};
		}.start();
	}

	protected void onReply(String res) {
		getInfoDialog("Info", res.replace("</br>", "\n------------------------\n"));
	}

	/** Replaces this screen with another of MainActivity's. */
	protected void show(Fragment next) {
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, next).commit();
	}

	/** A money-transfer URL for the sender that Money Transfer validated (preference "valimob"). */
	protected String dmtUrl(String template) {
		String sender = PreferenceManager.getDefaultSharedPreferences(contfrg).getString(Apputils.VALIDATE_MOB_PREF, "");
		return template.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinno>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
				.replaceAll("<validation_mobileno2?>", sender);
	}

	/** The rows of a {"Status","Message","Data":[...]} answer; none where Status isn't True. */
	static JSONArray rows(String res) {
		try {
			JSONObject jobj = new JSONObject(res.trim());
			if (jobj.getString("Status").equalsIgnoreCase("True")) {
				return new JSONArray(jobj.getString("Data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/** The {"Status","Message"} of a portal answer, or null where it isn't one. */
	protected static JSONObject status(String res) {
		try {
			return new JSONObject(res.trim());
		} catch (Exception e) {
			return null;
		}
	}

	protected Dialog getInfoDialog(String title, String msg) {
		return infoDialog(contfrg, title, msg);
	}

	/** The customdialog with a title and a message; both buttons close it. */
	static Dialog infoDialog(Context context, String title, String msg) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText(title);
		TextView textView_msg1 = dialog.findViewById(R.id.textViewmsg1);
		textView_msg1.setText(msg);
		textView_msg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		View.OnClickListener dismiss = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.BTN_OK1).setOnClickListener(dismiss);
		dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(dismiss);
		dialog.show();
		return dialog;
	}
}
