/*
 * Shows a reseller's transaction reports in one list: the latest recharges, credit entries or
 * debit entries, picked by tapping one of three header strips. Each tap builds a GET URL from the
 * user id and password that onCreateView copies from default preferences into Apputils statics,
 * then hands it to doRequest with menu id 1, 2 or 3. doRequest shows a progress dialog and fetches
 * on a worker thread. A Handler on the UI thread then parses the JSON reply and installs
 * TansAdapter (recharges) or TansAdaptercrdr (credits and debits) on the shared ListView. Recharge
 * rows open a detail dialog whose Complaint and Complaint Status buttons call doRequest with ids 4
 * and 5; getInfoDialog22 shows their raw reply.
 */
package com.mobile.rechargeforum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCrDrList extends Fragment {
	private View rootView;
	/**
	 * Context of the container view, captured in onCreateView. Every dialog, toast and preference
	 * read in this class uses it, and the resend button casts it to Activity, so it must be the
	 * hosting Activity.
	 */
	Context contfrgcrdr;
	/**
	 * One list serves all three reports; each handled reply replaces its adapter instead of adding
	 * to the rows already shown.
	 */
	ListView ListViewcrdr;
	/**
	 * Indicators under the three header strips. Only one is VISIBLE at a time, marking the report
	 * last requested. INVISIBLE, unlike GONE, keeps the hidden ones' space in the layout.
	 */
	private TextView txtlinelast,txtlinecr,txtlinedr;
	/**
	 * Provider names, upper-cased at match time, searched as substrings of a recharge's service
	 * name. Index i pairs with allProviderArrayImages[i]; both hold 37 entries and must be edited
	 * together, in the same order.
	 */
	private final String[] allProviderArray = new String[] { "VODAFONE",
			"AIRTEL", "IDEA", "BSNL", "UNINOR", "DOCOMO", "RELIANCE",
			"RELIANCECDMA", "Jio", "TATAINDICOM", "MTS", "MTNL",
			"VIDEOCON", "AIRCEL", "LOOP", "VIRGIN",
			
			"AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H",
			"SunDirect", 
			
			"MSEDC", "Rajdhani", "NorthDelhi", "Yamuna", "Telangana",
			"Brihan", "Rajasthan", "AndhraPradesh", "Torrent", "Kshetra",
			"Mahanagar", "Indraprast", "Gujarat", "NEFT","IMPS" };
	/**
	 * Logo for the provider at the same index in allProviderArray; a service name with no match
	 * falls back to R.drawable.noop in TansAdapter.getView.
	 */
	private final Integer[] allProviderArrayImages = new Integer[] {
			R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo,
			R.drawable.bsnl_rgh, R.drawable.uninor, R.drawable.tatadocomo_rgh,
			R.drawable.reliancegsm_rgh, R.drawable.reliance_rgh, R.drawable.jiom,
			R.drawable.tataindicom_logo, R.drawable.mts_india,
			R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh,
			R.drawable.loop_logo, R.drawable.virgin,
			R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,
			R.drawable.videocon_dth,R.drawable.sun_dth,
			
			R.drawable.msedc,R.drawable.bsesrajdhani,R.drawable.ndpl,R.drawable.bsesyamuna,
			R.drawable.southernpower,R.drawable.bestele,R.drawable.rajele,R.drawable.andhraele,
			R.drawable.torrent,R.drawable.madhyaele,R.drawable.mgas,R.drawable.igl,R.drawable.ggas,
			R.drawable.neft,R.drawable.imps};
	private TextView textnews;
	public FragmentCrDrList() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_crdr_list,
				container, false);
		// Needs a non-null container, so the fragment must be placed into a view container for
		// this call to succeed.
		contfrgcrdr=container.getContext();
		Apputils.pagepos=30;
		
		// On API levels above 9, lifts StrictMode's thread checks, so disk or network access from
		// the main thread raises no policy violation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		LinearLayout linlayhrzlast=rootView.findViewById(R.id.linlayhrzlast);
		LinearLayout linlayhrzcr=rootView.findViewById(R.id.linlayhrzcr);
		LinearLayout linlayhrzdr=rootView.findViewById(R.id.linlayhrzdr);
		txtlinelast=rootView.findViewById(R.id.txtlinelast);
		txtlinecr=rootView.findViewById(R.id.txtlinecr);
		txtlinedr=rootView.findViewById(R.id.txtlinedr);
		ListViewcrdr=rootView.findViewById(R.id.ListViewCrDr);
		textnews=rootView.findViewById(R.id.textnews);
		
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(contfrgcrdr);
		// The request builders read these statics when a strip is tapped, so they must be loaded
		// here before any listener can fire. Missing keys yield empty strings, which are then sent
		// as they are.
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString("userid","");
		Apputils.RECHARGE_REQUEST_PIN = sharedPref.getString("password", "");
		
		textnews.setVisibility(View.VISIBLE);
		// A marquee scrolls only while its TextView is selected. Together with single-line mode,
		// MARQUEE ellipsizing and a repeat limit of -1, this makes the news text scroll without
		// end.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// The news message is stored as HTML and rendered through Html.fromHtml; when the key is
		// absent, the line is empty.
		String newsTxt=sharedPref.getString("newsmsg","");
		textnews.setText(Html.fromHtml(newsTxt));
		Toast.makeText(contfrgcrdr, "Click to see report above from any.",Toast.LENGTH_SHORT).show();
		
		// Accounts whose ut_type is FOS (in any case) get no last-transactions strip and can reach
		// only the credit and debit reports. A missing ut_type reads as Unknown and shows the
		// strip.
		if(sharedPref.getString("ut_type","Unknown").equalsIgnoreCase("FOS")){
		linlayhrzlast.setVisibility(View.GONE);
		}
		else{
			linlayhrzlast.setVisibility(View.VISIBLE);
		}
		// Each tap sends a fresh request; no reply is kept between taps.
		linlayhrzlast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodLastlist();
				
			}
		});
		
		linlayhrzcr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodCreditlist();
				
			}
		});
		
		linlayhrzdr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodDebitlist();
				
			}
		});
		
		return rootView;
	}
	
	/**
	 * Marks the last-transactions tab and asks for up to 100 recent recharges (PageSize=100) under
	 * menu id 1.
	 */
	private void methodLastlist() {
		txtlinelast.setVisibility(View.VISIBLE);
		txtlinedr.setVisibility(View.INVISIBLE);
		txtlinecr.setVisibility(View.INVISIBLE);
		
		String requestString = "https://service.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=100";
		// The PIN is URL-encoded before it replaces <pin>, while the mobile number replaces <mob>
		// as stored. For example, a PIN of 'a b' appears as 'a+b' in the query.
		requestString = requestString.replaceAll("<pin>",
				URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		requestString = requestString.replaceAll("<mob>",
				Apputils.RECHARGE_REQUEST_MOBILENO);
		String resourceURL=requestString;
		// doRequest handles failures of the fetch itself on its worker thread. This catch covers
		// only errors raised while starting the request, such as showing the progress dialog.
		try {
			doRequest(resourceURL,1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Same flow as methodLastlist for the credit report: menu id 2, with no page size in the URL.
	 */
	private void methodCreditlist() {
		txtlinedr.setVisibility(View.INVISIBLE);
		txtlinecr.setVisibility(View.VISIBLE);
		txtlinelast.setVisibility(View.INVISIBLE);
		String requestString = "https://service.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>";
		requestString = requestString.replaceAll("<pin>",
				URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		requestString = requestString.replaceAll("<mob>",
				Apputils.RECHARGE_REQUEST_MOBILENO);
		String resourceURL=requestString;
		try {
			doRequest(resourceURL,2);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Debit report under menu id 3. Its handler branch reads DebitTypeName and CreditUserName
	 * where the credit branch reads the credit fields.
	 */
	private void methodDebitlist() {
		txtlinecr.setVisibility(View.INVISIBLE);
		txtlinedr.setVisibility(View.VISIBLE);
		txtlinelast.setVisibility(View.INVISIBLE);
		String requestString = "https://service.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<mob>&PinNo=<pin>";
		requestString = requestString.replaceAll("<pin>",
				URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		requestString = requestString.replaceAll("<mob>",
				Apputils.RECHARGE_REQUEST_MOBILENO);
		String resourceURL=requestString;
		try {
			doRequest(resourceURL,3);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Binds ModelClassLastTransaction rows to lasttransrownew views. disr is true for user, dealer
	 * and distributor accounts; it hides the surcharge and commission note in the row and the
	 * incentive, surcharge and commission lines in the detail dialog.
	 */
	public class TansAdapter extends BaseAdapter {
		private Context context;
		private List<ModelClassLastTransaction> detaillist2;
		private LayoutInflater inflater;
		private boolean disr;

		public TansAdapter(Context context,
				List<ModelClassLastTransaction> detaillist2, boolean dis) {
			this.context = context;
			this.detaillist2 = detaillist2;
			this.disr = dis;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder // for smooth scrolling, caching of views
		{
			public LinearLayout linlaylast5;
			public TableRow tableRowsucfail;
			public TextView row00, row11, row22, row33, row44, row55, row66;
			public ImageView img00;
			public Button BTN_RESEND;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is null only when the ListView has no recycled row to offer; otherwise
			// the holder stored in its tag is reused. Every view below must therefore be set on
			// every call, or a recycled row keeps the previous row's values.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lasttransrownew, parent, false);
				holder = new ViewHolder();
				holder.linlaylast5 = (LinearLayout) convertView
						.findViewById(R.id.linlaylast5);
				holder.tableRowsucfail = (TableRow) convertView
						.findViewById(R.id.tableRowsucfail);

				holder.row00 = (TextView) convertView
						.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.textinsentive);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textmobileno);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.texttransactionid);
				holder.row44 = (TextView) convertView
						.findViewById(R.id.textstatus);
				holder.row55 = (TextView) convertView
						.findViewById(R.id.textbalance);
				holder.row66 = (TextView) convertView
						.findViewById(R.id.textamount);

				holder.img00 = (ImageView) convertView
						.findViewById(R.id.imageoperator);
				holder.BTN_RESEND = (Button) convertView
						.findViewById(R.id.BTN_RESEND);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelClassLastTransaction mlt = detaillist2.get(position);
			
			// CreatedDate carries the epoch milliseconds between parentheses
			String dt = mlt.getCreatedDate();
			// Takes the text between the last '(' and the last ')': for a value like 'X(1500)Y',
			// dtf is '1500'. If either bracket is missing or the text inside is not a whole
			// number, substring or parseLong throws out of getView.
			String dtf = dt.substring(dt.lastIndexOf("(") + 1,
					dt.lastIndexOf(")"));
			long millisecds = Long.parseLong(dtf);
		
			// Formatted in the device's default time zone, so the same instant reads differently
			// across zones. Millisecond 0, for instance, shows as 1970/01/01 00:00:00 only under
			// UTC.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String dateString1 = sdf1.format(new Date(millisecds)).toString();

			holder.row00.setText("" + dateString1);
	
			// Upper-cased once, so the FAIL and SUCCESS tests below ignore case.
			String fromstatus=mlt.getStatus().toUpperCase();
			
			String forindex = mlt.getServiceName();
			String forindex1=forindex.toUpperCase();
		
			if(disr){
				holder.row11.setText("");
			}
			else{
			String psch = mlt.getSurcharge();
			String comis = mlt.getCommission();
			// Surcharge takes precedence. With Surcharge '0' and Commission '1.5', the first test
			// fails and the row shows 'Commission 1.5'; with both at zero it stays blank.
			// parseDouble throws on an empty or non-numeric string.
			if (Double.parseDouble(psch) != 0) {
				holder.row11.setText("Surcharge " + psch);
			} else if (Double.parseDouble(comis) != 0) {
				holder.row11.setText("Commission " + comis);
			} else {
				holder.row11.setText("");
			}
			}
			holder.row22.setText("" + mlt.getMobileNo());
			holder.row33.setText("" + mlt.getRechargeId());
			// Balances render as opening-closing, for example '500-490'.
			holder.row55.setText(mlt.getOpeningBal() + "-"
					+ mlt.getClosingBal());
			holder.row66.setText("" + mlt.getAmount());
			holder.row44.setText("" + fromstatus);
			// FAIL is tested before SUCCESS, so a status containing both gets red colouring and
			// the resend button. SUCCESS alone gets green, and any other status gets a grey
			// background with black text. Each branch sets the button's visibility, so a recycled
			// row never keeps a stale button.
			if (fromstatus.contains("FAIL")) {
				holder.BTN_RESEND.setVisibility(View.VISIBLE);
				holder.tableRowsucfail.setBackgroundColor(Color
						.parseColor("#ff0000"));
				holder.row44.setTextColor(Color.parseColor("#ff0000"));
			} else if (fromstatus.contains("SUCCESS")) {
				holder.BTN_RESEND.setVisibility(View.GONE);
				holder.row44.setTextColor(Color.parseColor("#00e500"));
				holder.tableRowsucfail.setBackgroundColor(Color
						.parseColor("#00e500"));
			} else {
				holder.BTN_RESEND.setVisibility(View.GONE);
				holder.tableRowsucfail.setBackgroundColor(Color
						.parseColor("#d1d1d1"));
				holder.row44.setTextColor(Color.parseColor("#000000"));
			}
			
			// last provider whose name appears in the service name wins
			int posop = -1;
			for (int i = 0; i < allProviderArray.length; i++) {
				String temp1 = allProviderArray[i].toUpperCase();
				if (forindex1.contains(temp1)) {
					posop = i;

				}
			}
			if (posop != -1) {
				holder.img00.setImageResource(allProviderArrayImages[posop]);
			} else {
				holder.img00.setImageResource(R.drawable.noop);
			}
			
			// A new listener is attached on every bind, so it captures this row's mlt rather than
			// the data of whichever row the view last showed.
			holder.BTN_RESEND.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds 'service#mobile#amount#TYPE'. A row with service SVC, mobile 9000,
					// amount 10 and type topup gives 'SVC#9000#10#TOPUP', which is stored under
					// the key resendrech.
					String resendmsg = mlt.getServiceName() + "#"
							+ mlt.getMobileNo() + "#" + mlt.getAmount() + "#"
							+ mlt.getRechargeType().toUpperCase();
					System.out.println("resend==" + resendmsg);
					SharedPreferences sharedPref = PreferenceManager
							.getDefaultSharedPreferences(contfrgcrdr);
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("resendrech", resendmsg);
					// commit blocks until the value is written, so it is persisted before this
					// activity finishes and MainActivity starts.
					editor.commit();
					((Activity) contfrgcrdr).finish();
					Intent viewTerms = new Intent(contfrgcrdr,
							MainActivity.class);
					startActivity(viewTerms);
				}
			});

			// Tapping the row body opens the detail dialog; CreatedDate is parsed here in the same
			// way as in getView and throws on the same malformed values.
			holder.linlaylast5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String action11 = "Status : " + mlt.getStatus();
					String action12 = "Operator : " + mlt.getServiceName();
					String dt = mlt.getCreatedDate();
					String dtf = dt.substring(dt.lastIndexOf("(") + 1,
							dt.lastIndexOf(")"));
					long millisecds = Long.parseLong(dtf);
		
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String dateString1 = sdf1.format(new Date(millisecds)).toString();

					String action13a = dateString1;
					String action14 = "Mobile No : " + mlt.getMobileNo();
					String action15 = "Recharge ID : " + mlt.getRechargeId();
					String action16 = "Operator ID : " + mlt.getOperatorId();
					String action17 = "Amount : " + mlt.getAmount();
					String action18 = "Rech Type : "
							+ mlt.getRechargeType().toUpperCase();
					String action19 = "Opening-Closing : " + mlt.getOpeningBal()
							+ " - " + mlt.getClosingBal();
					String action20 = "Incentive : " + mlt.getIncentive();
					String action21 = "Surcharge : " + mlt.getSurcharge();
					String action22 = "Commission : " + mlt.getCommission();
					// The dialog lists status, date, operator, mobile, amount, type, recharge id,
					// operator id and balances, then incentive, surcharge and commission; the disr
					// version below stops after the balances.
					String actionall = action11 + "\n" + action13a + "\n"
							+ action12 + "\n" + action14 + "\n" + action17
							+ "\n" + action18 + "\n" + action15 + "\n"
							+ action16 + "\n" + action19+ "\n" + action20
							+ "\n" + action21 + "\n" + action22;
					if(disr){
					   actionall = action11 + "\n" + action13a + "\n"
							+ action12 + "\n" + action14 + "\n" + action17
							+ "\n" + action18 + "\n" + action15 + "\n"
							+ action16 + "\n" + action19;	
					}
					// Captured for both dialog buttons. An empty recharge id blocks both requests
					// with an 'Invalid Recharge ID.' toast.
					final String rechidValue = mlt.getRechargeId();

					final Dialog dialog1 = new Dialog(contfrgcrdr);
					dialog1.getWindow();
					// requestWindowFeature must come before setContentView, or the platform
					// throws.
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.customdialog);
					// Sizing is applied after the content is set, so the dialog spans the screen
					// width and wraps its height.
					dialog1.getWindow().setLayout(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					TextView text11 = (TextView) dialog1
							.findViewById(R.id.textViewtitle1);
					text11.setText("Detail Info");
					TextView text12 = (TextView) dialog1
							.findViewById(R.id.textViewmsg1);
					text12.setText(actionall);
					Button dialogButton1 = (Button) dialog1
							.findViewById(R.id.BTN_OK1);
					// The shared customdialog's OK and Cancel buttons are relabelled here as
					// Complaint and Complaint Status.
					dialogButton1.setText("Complaint");
					dialogButton1
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (rechidValue.length() <= 0) {
										Toast.makeText(contfrgcrdr,
												"Invalid Recharge ID.",
												Toast.LENGTH_SHORT).show();
									} else {
										// The complaint text is 'com', the recharge id, the PIN
										// and a fixed source tag, separated by spaces, which
										// URLEncoder turns into '+'. For id R1 and PIN P, the
										// message parameter becomes
										// com+R1+P+SendingFromLastTransaction.
										String msg = "com " + rechidValue + " "
												+ Apputils.RECHARGE_REQUEST_PIN
												+ " " + "SendingFromLastTransaction";
										String requestString = "https://service.example/ReCharge/APIs.aspx?";
										String templateURLPoststring = "Mob=<mobile_number>&message=<message>&source=ANDROID";
										templateURLPoststring = templateURLPoststring
												.replaceAll("<message>",
														URLEncoder.encode(msg));
										templateURLPoststring = templateURLPoststring
												.replaceAll(
														"<mobile_number>",
														Apputils.RECHARGE_REQUEST_MOBILENO);

										String resourceURL = requestString
												+ templateURLPoststring;

										// The detail dialog is dismissed before the request
										// starts. Menu id 4 matches none of the list branches, so
										// its reply is shown in getInfoDialog22.
										dialog1.dismiss();
										try {
											doRequest(resourceURL,4);
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
										}
									}
								}
							});

					Button dialogbtn2 = (Button) dialog1
							.findViewById(R.id.BTN_CANCEL1);
					dialogbtn2.setText("Complaint Status");
					dialogbtn2
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (rechidValue.length() <= 0) {
										Toast.makeText(contfrgcrdr,
												"Invalid Recharge ID.",
												Toast.LENGTH_SHORT).show();
									} else {
										// The status query carries no source tag: for id R1 and
										// PIN P, the message becomes comstatus+R1+P. Menu id 5
										// also ends in getInfoDialog22.
										String msg = "comstatus "
												+ rechidValue + " "
												+ Apputils.RECHARGE_REQUEST_PIN;
										String requestString = "https://service.example/ReCharge/APIs.aspx?";
										String templateURLPoststring = "Mob=<mobile_number>&message=<message>&source=ANDROID";
										templateURLPoststring = templateURLPoststring
												.replaceAll("<message>",
														URLEncoder.encode(msg));
										templateURLPoststring = templateURLPoststring
												.replaceAll(
														"<mobile_number>",
														Apputils.RECHARGE_REQUEST_MOBILENO);

										String resourceURL = requestString
												+ templateURLPoststring;

										dialog1.dismiss();
										try {
											doRequest(resourceURL,5);
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
										}
									}
								}
							});

					dialog1.show();

				}
			});

			return convertView;
		}
	}

	/**
	 * Binds ModelClassCrDr rows for both the credit and the debit report. tofrom is the label put
	 * before the counterparty name: the handler passes 'DebitUserName' for credits and
	 * 'CreditUserName' for debits.
	 */
	public class TansAdaptercrdr extends BaseAdapter {
		private Context context;
		private List<ModelClassCrDr> detaillist2;
		private LayoutInflater inflater;
		private String tofrom;

		public TansAdaptercrdr(Context context,
				List<ModelClassCrDr> detaillist2, String tofrom) {
			this.context = context;
			this.tofrom=tofrom;
			this.detaillist2 = detaillist2;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder // for smooth scrolling, caching of views
		{
			public TextView row00, row11, row22, row33, row44, row55, row66;
			public TextView textCreditUserName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.creditdebitrownew, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.textTxnType);
				holder.textCreditUserName = (TextView) convertView
						.findViewById(R.id.textCreditUserName);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textUserName);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textPaymentType);
				holder.row44 = (TextView) convertView
						.findViewById(R.id.textCurrentAmt);
				holder.row55 = (TextView) convertView
						.findViewById(R.id.textamount);
				holder.row66 = (TextView) convertView
						.findViewById(R.id.textRemark);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelClassCrDr mlt = detaillist2.get(position);
			// Same CreatedDate parsing as in TansAdapter: a value without both parentheses, or
			// with non-digits inside, throws out of getView.
			String dt = mlt.getCreatedDate();
			String dtf = dt.substring(dt.lastIndexOf("(") + 1,
					dt.lastIndexOf(")"));
			long millisecds = Long.parseLong(dtf);
		
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String dateString1 = sdf1.format(new Date(millisecds)).toString();
		
			// For example, tofrom 'DebitUserName' with a row that had no DebitUserName field shows
			// 'DebitUserName : NA'.
			holder.textCreditUserName.setText(tofrom + " : "
					+ mlt.getCreditUserName());
				holder.row00.setText("" + dateString1);

			// For debit rows, creditTypeName holds the DebitTypeName value, since the handler
			// stores both kinds in the same field.
			holder.row11.setText(mlt.getCreditTypeName() + " ("
					+ mlt.getPaymentTypeName() + ")");
			
			holder.row22.setText("" + mlt.getUserName());
		
				holder.row33.setText("ID:" + mlt.getRechargeId());

			
			holder.row44.setText("CurrAmt:" + mlt.getCurrentAmount());

			holder.row55.setText(""+ mlt.getAmount());
			
			holder.row66.setText(""+ mlt.getRemark());
			
			return convertView;
		}
	}

	/**
	 * Shows msg in the shared customdialog under an 'Info' title. The text scrolls for long
	 * replies, back presses and outside taps do not close the dialog, and either button only
	 * dismisses it. doRequest uses it for every reply whose menu id is not 1, 2 or 3.
	 */
	final void getInfoDialog22(String msg) {
		final Dialog dialog1 = new Dialog(contfrgcrdr);
		dialog1.getWindow();
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.customdialog);
		dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView text11 = dialog1.findViewById(R.id.textViewtitle1);
		text11.setText("Info");
		TextView text12 = dialog1.findViewById(R.id.textViewmsg1);
		text12.setText(msg);
		text12.setMovementMethod(new ScrollingMovementMethod());
		dialog1.setCancelable(false);
		Button dialogButton1 = dialog1.findViewById(R.id.BTN_OK1);

		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		Button dialogbtn2 = dialog1.findViewById(R.id.BTN_CANCEL1);
		dialogbtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		dialog1.show();
	}
	/**
	 * Runs one GET for resourceURL and routes the reply by menuId: 1 fills the recharge list, 2
	 * the credits, 3 the debits, and anything else goes raw into getInfoDialog22. It must be
	 * called on the UI thread, because the progress dialog and the Handler both need that thread's
	 * Looper.
	 */
	private void doRequest(final String resourceURL,final int menuId) throws Exception {
		final ProgressDialog loginProgresDialog=ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
		
		// Each call starts its own thread; when two requests are in flight, whichever reply is
		// handled last decides the adapter shown.
		Thread thread=new Thread(){ 
			// Written by run on the worker thread and read by the handler only after run posts its
			// message. An exception during the fetch leaves it empty, which every branch treats as
			// no data.
			String res="";
				
				@Override
				public void run() {
					try{
					res=CustomHttpClient.executeHttpGet(resourceURL);
					System.out.println(res);
					}catch(Exception ex){
						
						res="";
						ex.printStackTrace();
					}
					// what=2 is the only value sent and the only one handleMessage acts on.
					Message message = Message.obtain();
					message.what = 2;
					Bundle basket = new Bundle();
					basket.putString("text", "done");
					message.setData(basket);
					grpmessageHandler2.sendMessage(message);
				}
				// created on the calling (UI) thread, so results are handled there
				private Handler grpmessageHandler2 =new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							if(menuId==1){
								List<ModelClassLastTransaction> detaillist = new ArrayList<ModelClassLastTransaction>();
								detaillist.clear();
								
								if(res!=null && !res.equals("")){
									try {
										// Wrapping the reply in brackets lets a single JSON object
										// parse as a one-element array; if several objects arrive,
										// the loop keeps the Status and Data of the last. For a
										// reply with Status 'True', Message 'ok' and Data '[...]',
										// st1 is 'True' and st2 ends as the Data text, replacing
										// the Message read just before it.
										res="["+res+"]";
										JSONArray dataAray = new JSONArray(res);

							     		String st1="";
							     		String st2="";
										for (int i = 0; i < dataAray.length(); i++) {
											JSONObject jObj = dataAray.getJSONObject(i);	
											st1 = jObj.getString("Status").trim();
											st2 = jObj.getString("Message").trim();
											st2 = jObj.getString("Data").trim();
										}
										
										if (st1.equalsIgnoreCase("True")) {
											// Data is parsed a second time, as an array of its
											// own. getString returns the text of a nested array as
											// well as of a string, so both forms parse.
											JSONArray json_data = new JSONArray(
													st2);

											for (int n = 0; n < json_data
													.length(); n++) {
												JSONObject e = json_data
														.getJSONObject(n);
												ModelClassLastTransaction entry = new ModelClassLastTransaction();
												// Every key read here is required: a missing key in
												// any row throws, and the catch below empties the
												// whole list rather than showing the rows read so
												// far.
												entry.setRechargeId(e
														.getString("RechargeId")
														.trim());
												entry.setServiceName(e
														.getString("ServiceName")
														.trim());
												entry.setMobileNo(e
														.getString("MobileNo")
														.trim());

												entry.setAmount(e.getString(
														"Amount").trim());
												entry.setStatus(e
														.getString("Status")
														.trim());
												entry.setOperatorId(e
														.getString("OperatorId")
														.trim());
												entry
														.setCreatedDate(e
																.getString(
																		"CreatedDate")
																.trim());
												entry
														.setSurcharge(e
																.getString(
																		"PersonalSurcharge")
																.trim());
												entry
														.setIncentive(e
																.getString(
																		"Incentive")
																.trim());
												entry
														.setRechargeType(e
																.getString(
																		"RechargeType")
																.trim());
												
												entry.setOpeningBal(e.getString("OpeningBal").trim());
												entry.setClosingBal(e.getString("ClosingBal").trim());
												entry.setCommission(e.getString("Commission").trim());
												
												detaillist.add(entry);

											}

										} else {
											detaillist.clear();
										}
									} catch (Exception e) {
										detaillist.clear();
									}
								}else{
									detaillist.clear();
								}
								// The account type picks the adapter mode. User, dealer and
								// distributor (in any case) get disr=true, which hides surcharge,
								// commission and incentive; every other type, including a missing
								// one, sees them.
								String mntype="Unknown";
								SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
								mntype= sharedPref.getString("ut_type","Unknown");
								
								if (mntype.equalsIgnoreCase("user") || mntype.equalsIgnoreCase("dealer") || mntype.equalsIgnoreCase("distributor")) {
									TansAdapter adapter = new TansAdapter(
											contfrgcrdr, detaillist,true);
									ListViewcrdr.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									
								} else {
									TansAdapter adapter = new TansAdapter(
											contfrgcrdr, detaillist,false);
									ListViewcrdr.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}
							else if(menuId==2){
								List<ModelClassCrDr> detaillist = new ArrayList<ModelClassCrDr>();
								detaillist.clear();
								
								// Unlike menu id 1, a failed outer parse is swallowed here: st1
								// stays empty and the list is shown empty.
								if(res!=null && !res.equalsIgnoreCase("")){
									String st1="";
						     		String st2="";
						     		try {
										
										res="["+res+"]";
										JSONArray dataAray = new JSONArray(res);
										for (int i = 0; i < dataAray.length(); i++) {
											JSONObject jObj = dataAray.getJSONObject(i);	
											st1 = jObj.getString("Status").trim();
											st2 = jObj.getString("Data").trim();
										}
							     		
									} catch (Exception e) {
										
									}
									
									if (st1.equalsIgnoreCase("True")) {
										try {
											System.out.println("Data1=="+st2);
											JSONArray json_data = new JSONArray(st2);
											for (int n = 0; n < json_data.length(); n++) {
												JSONObject e = json_data.getJSONObject(n);
												// ut_type is read again for every row, giving the
												// same value each time within one reply.
												SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
												String mnutype= sharedPref.getString("ut_type","Unknown");
												if (mnutype.equalsIgnoreCase("user") || mnutype.equalsIgnoreCase("dealer") || mnutype.equalsIgnoreCase("distributor")) {
													// For user, dealer and distributor accounts, credit
													// entries whose type is Commission (in any case) are
													// left out; other account types see every entry.
													if(!e.getString("CreditTypeName").trim().equalsIgnoreCase("Commission")){
														ModelClassCrDr entry = new ModelClassCrDr();
														entry.setAmount(e.getString("Amount").trim());
														entry.setCurrentAmount(e.getString("CurrentAmount").trim());
														entry.setRemark(e.getString("Remark").trim());
														entry.setUserName(e.getString("UserName").trim());
														entry.setRechargeId(e.getString("RechargeId").trim());
														entry.setCreditTypeName(e.getString("CreditTypeName").trim());
														
														// DebitUserName is optional: when it is absent,
														// getString throws, the empty catch keeps 'NA' and
														// the row is still added. All other keys here are
														// required.
														String creditUserName="NA";
														try {
															creditUserName=e.getString("DebitUserName").trim();
														} catch (Exception ex) {
														}
														entry.setCreditUserName(creditUserName);
														entry.setPaymentTypeName(e.getString("PaymentTypeName").trim());
														entry.setCreatedDate(e.getString("CreatedDate").trim());
														detaillist.add(entry);
													}
												}
												else{
													ModelClassCrDr entry = new ModelClassCrDr();
													entry.setAmount(e.getString("Amount").trim());
													entry.setCurrentAmount(e.getString("CurrentAmount").trim());
													entry.setRemark(e.getString("Remark").trim());
													entry.setUserName(e.getString("UserName").trim());
													entry.setRechargeId(e.getString("RechargeId").trim());
													entry.setCreditTypeName(e.getString("CreditTypeName").trim());
													
													String creditUserName="NA";
													try {
														creditUserName=e.getString("DebitUserName").trim();
													} catch (Exception ex) {
													
													}
													entry.setCreditUserName(creditUserName);
													entry.setPaymentTypeName(e.getString("PaymentTypeName").trim());
													entry.setCreatedDate(e.getString("CreatedDate").trim());
													detaillist.add(entry);
												}
											}
										} catch (Exception e) {
											
											// A required key missing in row n ends parsing there;
											// rows 0 to n-1 stay in the list and are shown.
											e.printStackTrace();
										}						
									} 
								}
								
								// Credits are labelled with the debiting side's name, matching the
								// DebitUserName field read above.
								TansAdaptercrdr adapter1 = new TansAdaptercrdr(contfrgcrdr,detaillist,"DebitUserName");
								ListViewcrdr.setAdapter(adapter1);	
								adapter1.notifyDataSetChanged();
							}
							else if(menuId==3){
								List<ModelClassCrDr> detaillist = new ArrayList<ModelClassCrDr>();
								
								
								// The debit branch mirrors the credit one with the roles swapped:
								// DebitTypeName fills the type field and CreditUserName the
								// counterparty.
								if(res!=null && !res.equalsIgnoreCase("")){
									 String st1="";
									 String st2="";
									try {
										res="["+res+"]";
										JSONArray dataAray = new JSONArray(res);
										for (int i = 0; i < dataAray.length(); i++) {
											JSONObject jObj = dataAray.getJSONObject(i);	
											st1 = jObj.getString("Status").trim();
											st2 = jObj.getString("Data").trim();
										}
									} catch (Exception e) {
										
									}
										
									if (st1.equalsIgnoreCase("True")) {
										try {
											// Parsing stops silently at the first row that lacks a
											// required key; rows added before it are kept and
											// shown.
											JSONArray json_data = new JSONArray(st2);
											for (int n = 0; n < json_data.length(); n++) {
												JSONObject e = json_data.getJSONObject(n);
												
												SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
												String mnutype= sharedPref.getString("ut_type","Unknown");
												if (mnutype.equalsIgnoreCase("user") || mnutype.equalsIgnoreCase("dealer") || mnutype.equalsIgnoreCase("distributor")) {
													// As with credits, Commission debits are hidden for
													// user, dealer and distributor accounts.
													if(!e.getString("DebitTypeName").trim().equalsIgnoreCase("Commission")){
														ModelClassCrDr entry = new ModelClassCrDr();
														entry.setAmount(e.getString("Amount").trim());
														entry.setCurrentAmount(e.getString("CurrentAmount").trim());
														entry.setRemark(e.getString("Remark").trim());
														entry.setUserName(e.getString("UserName").trim());
														entry.setRechargeId(e.getString("RechargeId").trim());
														entry.setCreditTypeName(e.getString("DebitTypeName").trim());
														entry.setPaymentTypeName(e.getString("PaymentTypeName").trim());
														
														// CreditUserName is optional and defaults to 'NA';
														// the other keys are required.
														String creditUserName="NA";
														try {
															creditUserName=e.getString("CreditUserName").trim();
														} catch (Exception ex) {
														}
														entry.setCreditUserName(creditUserName);
														entry.setCreatedDate(e.getString("CreatedDate").trim());
														detaillist.add(entry);
													}
												}else{
													ModelClassCrDr entry = new ModelClassCrDr();
													entry.setAmount(e.getString("Amount").trim());
													entry.setCurrentAmount(e.getString("CurrentAmount").trim());
													entry.setRemark(e.getString("Remark").trim());
													entry.setUserName(e.getString("UserName").trim());
													entry.setRechargeId(e.getString("RechargeId").trim());
													entry.setCreditTypeName(e.getString("DebitTypeName").trim());
													entry.setPaymentTypeName(e.getString("PaymentTypeName").trim());
													String creditUserName="NA";
													try {
														creditUserName=e.getString("CreditUserName").trim();
													} catch (Exception ex) {
													}
													entry.setCreditUserName(creditUserName);
													entry.setCreatedDate(e.getString("CreatedDate").trim());
													detaillist.add(entry);
												}
											}
										} catch (Exception e) {
											
										}	
									} 	
								}	
								// Debits are labelled with the crediting side's name, matching the
								// CreditUserName field read above.
								TansAdaptercrdr adapter2 = new TansAdaptercrdr(contfrgcrdr,detaillist,"CreditUserName");
								ListViewcrdr.setAdapter(adapter2);
								adapter2.notifyDataSetChanged();
								
							}else{
								// Menu ids 4 and 5 land here: the raw reply is shown without
								// parsing, and it is empty after a failed fetch.
								getInfoDialog22(res);
							}
							
							// The progress dialog is dismissed only after the list or the info
							// dialog is set up, so it covers the whole fetch and parse.
							loginProgresDialog.dismiss();

						}
					}
				};
			};thread.start();
	}

}
