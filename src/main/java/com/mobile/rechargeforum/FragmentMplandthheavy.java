package com.mobile.rechargeforum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** DTH Heavy Refresh: a DTH operator and customer id through Apputils.DTH_HEAVYREFRESH_URL. */
public class FragmentMplandthheavy extends Fragment {
	private final String[] dthProviderArray = {"Select Operator", "AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect"};
	private final Integer[] dthProviderArrayImages = {0, R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth,
			R.drawable.tatasky_dth, R.drawable.videocon_dth, R.drawable.sun_dth};
	private Context contfrggrech;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dthheavy, container, false);
		Apputils.pagepos = 8;
		contfrggrech = container.getContext();
		final Spinner spinrech = (Spinner) rootView.findViewById(R.id.rechspinoperator);
		spinrech.setAdapter(new CustomAdapter(contfrggrech, R.layout.spinner, dthProviderArray, dthProviderArrayImages));
		final EditText rechedtmobile = (EditText) rootView.findViewById(R.id.rechedtmobile);
		((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos = spinrech.getSelectedItemPosition();
				String custid = rechedtmobile.getText().toString().trim();
				if (pos == 0) {
					Toast.makeText(contfrggrech, "Select Operator.", Toast.LENGTH_LONG).show();
				} else if (custid.length() < 6) {
					Toast.makeText(contfrggrech, "Invalid Customer ID.", Toast.LENGTH_LONG).show();
				} else {
					heavyRefresh(Apputils.DTH_HEAVYREFRESH_URL.replaceAll("<mobi>", URLEncoder.encode(custid))
							.replaceAll("<optr>", URLEncoder.encode(dthProviderArray[pos])));
				}
			}
		});
		return rootView;
	}

	private void heavyRefresh(final String url) {
		final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
		new Thread() {
			String resp = "";

			public void run() {
				try {
					resp = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					resp = "";
					e.printStackTrace();
				}
				grpmessageHandler2.sendEmptyMessage(2);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					progressDialog.dismiss();
					try {
						JSONObject c1 = new JSONObject(resp);
						JSONArray j2 = new JSONArray(c1.getString("records"));
						for (int z2 = 0; z2 < j2.length(); z2++) {
							getInfoDialog(c1.getString("tel") + "\n" + j2.getJSONObject(z2).getString("desc"), "DTH Heavy Refresh");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrggrech, "Heavy Refresh Not Available", Toast.LENGTH_LONG).show();
					}
				}
			};
		}.start();
	}

	private void getInfoDialog(String msg, String title) {
		final Dialog dialogg22 = new Dialog(contfrggrech);
		dialogg22.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogg22.setContentView(R.layout.customdialog);
		dialogg22.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) dialogg22.findViewById(R.id.textViewtitle1)).setText(title);
		((TextView) dialogg22.findViewById(R.id.textViewmsg1)).setText(msg);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogg22.dismiss();
			}
		};
		((Button) dialogg22.findViewById(R.id.BTN_OK1)).setOnClickListener(dismiss);
		((Button) dialogg22.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(dismiss);
		dialogg22.show();
	}
}
