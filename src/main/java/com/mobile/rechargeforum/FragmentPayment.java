/*
 * Runs a payment screen that moves balance to or from child accounts, shows the user's balance and
 * a scrolling news line, rotates a banner pager, and looks up past recharges by mobile number. The
 * balance, news, search and transfer calls each URL-encode a space-separated command string ending
 * in the PIN into the message parameter of a GET query. Each call runs off the main thread, and
 * its text reply is handled back on the UI thread by an AsyncTask or a Handler. Credentials are
 * read from static fields on Apputils, which onCreateView fills from default SharedPreferences. A
 * transfer takes three steps: a child picker fetches a list and writes the chosen number into a
 * field, a proceed button validates number and amount, and confirmCommand shows the command with
 * the PIN masked before doRequest sends it.
 */
package com.mobile.rechargeforum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.bumptech.glide.Glide;
import com.mobile.rechargeforum.design.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPayment extends Fragment
{
	/**
	 * Context of the container, taken in onCreateView; every dialog, toast and preference read
	 * below goes through it, so none of the helpers can run before onCreateView has set it.
	 */
	private Context contfrgpay;
	private View rootView;
	private TextView textusertype,textusername,textuserbalance,textnews;
	private LinearLayout linlaybottombalance;
	private Button btnrefreshbal,BTN_SEARCHMOB;
	
 	/**
 	 * The pager and its dot indicator are wired identically by getBannerList (cached banners) and
 	 * GetAllSliderImage (freshly fetched banners).
 	 */
 	private ViewPager mPager;
 	CirclePageIndicator indicator;
 	/**
 	 * Static, so the auto-advance position and page count outlive one fragment instance and are
 	 * shared by every timer that has been scheduled; the auto-advance step uses NUM_PAGES as its
 	 * wrap-around limit.
 	 */
 	private static int currentPage = 0;
 	private static int NUM_PAGES = 0;
 	/**
 	 * Set whenever a banner list is shown and cancelled in onDestroyView, so pager updates stop
 	 * once the view is gone.
 	 */
 	private Timer swipeTimer;

	/**
	 * listc and nameListc are filled side by side from the contacts query, but only nameListc (one
	 * "name newline number" string per row) backs the dialog's adapter.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;
	/**
	 * Digits-only working copy of the picked contact number; cleared again right after it is
	 * written into the target field.
	 */
	private String fetchednumberc="";
 	/**
 	 * Text after the newline of the last tapped contact row; FetchFromContact returns whatever it
 	 * holds when that method finishes.
 	 */
 	private String cnumberc="";
 	
 	/**
 	 * Two tab underlines and four panels; the method* switchers make exactly one underline and at
 	 * most one panel visible at a time.
 	 */
 	private TextView txtlinetr,txtlinert;
	private LinearLayout linlaytr,linlayrt,linlaytrgprs,linlayrtgprs;
	
 	/**
 	 * chldlist backs the pickers that write into an EditText, and chldlistGPRS backs the pickers
 	 * that write into a TextView; each is cleared before its request and refilled on the UI
 	 * thread.
 	 */
 	private List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();
 	private List<ChildNameBean> chldlistGPRS = new ArrayList<ChildNameBean>();
 	
 	// Operator names matched against the service name; same order as allProviderArrayImages
 	private final String[] allProviderArray = {"VODAFONE", "AIRTEL", "IDEA", "BSNL", "DOCOMO", "RELIANCE",
 			"RELIANCECDMA", "Jio", "TATAINDICOM", "MTS", "MTNL", "VIDEOCON", "AIRCEL", "LOOP", "VIRGIN", "AirtelDTH",
 			"RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect", "MSEDC", "Rajdhani", "NorthDelhi",
 			"Yamuna", "Telangana", "Brihan", "Rajasthan", "AndhraPradesh", "Torrent", "Kshetra", "Mahanagar",
 			"Indraprast", "Gujarat", "NEFT", "IMPS"};
 	/**
 	 * Both arrays hold 36 entries in matching order, so any index found in allProviderArray is a
 	 * valid index here.
 	 */
 	private final Integer[] allProviderArrayImages = {R.drawable.vodafon_rgh, R.drawable.airtel_rgh,
 			R.drawable.idea_logo, R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.reliancegsm_rgh,
 			R.drawable.reliance_rgh, R.drawable.jiom, R.drawable.tataindicom_logo, R.drawable.mts_india,
 			R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo,
 			R.drawable.virgin, R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth,
 			R.drawable.tatasky_dth, R.drawable.videocon_dth, R.drawable.sun_dth, R.drawable.msedc,
 			R.drawable.bsesrajdhani, R.drawable.ndpl, R.drawable.bsesyamuna, R.drawable.southernpower,
 			R.drawable.bestele, R.drawable.rajele, R.drawable.andhraele, R.drawable.torrent, R.drawable.madhyaele,
 			R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.neft, R.drawable.imps};
 	
 	/**
 	 * Inflates the layout, binds views, decides from the stored user type whether the balance bar
 	 * and search button appear, opens the transfer panel, and wires the tab and button listeners.
 	 */
 	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		    Bundle savedInstanceState)
 	{
  		rootView=inflater.inflate(R.layout.fragment_payment,container, false);
  		// Taken from the container rather than from getActivity(), and kept for the later dialogs
  		// and preference reads.
  		contfrgpay=container.getContext();
  		Apputils.pagepos=90;
  		// Build.VERSION_CODES.GINGERBREAD is API 9, so the permit-all thread policy is installed
  		// on API 10 and later; it stops StrictMode from flagging disk or network work on the
  		// calling thread.
  		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
  		{
            StrictMode.ThreadPolicy policy = 
            new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
  		mPager = rootView.findViewById(R.id.pager);
  		indicator = rootView.findViewById(R.id.indicator);
  		
  		LinearLayout hrztr = rootView.findViewById(R.id.linlayhrztr);
  		LinearLayout hrzrt = rootView.findViewById(R.id.linlayhrzrt);
  		
  		// Called before the text views are bound; it only touches mPager and indicator, which were
  		// found just above.
  		getBannerList();
  		
  		txtlinetr=rootView.findViewById(R.id.txtlinetr);
  		txtlinert=rootView.findViewById(R.id.txtlinert);
  		
  		linlaytr = rootView.findViewById(R.id.linlaytr);
  		linlayrt = rootView.findViewById(R.id.linlayrt);
  		
  		linlaytrgprs = rootView.findViewById(R.id.linlaytrgprs);
  		linlayrtgprs = rootView.findViewById(R.id.linlayrtgprs);
  		
  		textnews=rootView.findViewById(R.id.textnews);
  		BTN_SEARCHMOB=rootView.findViewById(R.id.BTN_SEARCHMOB);
  		
  		linlaybottombalance=rootView.findViewById(R.id.linlaybottombalance);
  		textusertype=rootView.findViewById(R.id.textusertype);
  		textusername=rootView.findViewById(R.id.textusername);
  		textuserbalance=rootView.findViewById(R.id.textuserbalance);
  		btnrefreshbal=rootView.findViewById(R.id.btnrefreshbal);
  		
  		// ut_type defaults to "Unknown", which is neither "user" nor "dealer", so a missing value
  		// takes the first branch and shows the balance bar.
  		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		String strutType = preferences.getString("ut_type", "Unknown");
		if(!(strutType.equalsIgnoreCase("user") || strutType.equalsIgnoreCase("dealer")))
		{
			linlaybottombalance.setVisibility(LinearLayout.VISIBLE);
			BTN_SEARCHMOB.setVisibility(Button.VISIBLE);
			
			String untname=preferences.getString("un_name", "Unknown");
			// The empty-string prefix turns the stored value into display text; the balance starts
			// blank and is filled when DownloadBalance finishes.
			textusertype.setText(""+strutType);
			textusername.setText(""+untname);
			textuserbalance.setText("");
			
			// Both requests run asynchronously; their results arrive later in onPostExecute and
			// overwrite textuserbalance and textnews.
			updatebalance();
			updatenews();
			
			// Copies the stored login into the shared statics that every later command URL and the
			// PIN mask in confirmCommand read.
			Apputils.RECHARGE_REQUEST_MOBILENO=preferences.getString("userid", "");
			Apputils.RECHARGE_REQUEST_PIN=preferences.getString("password", "");
			
			textnews.setVisibility(TextView.VISIBLE);
			// A marquee only scrolls while the TextView is selected; single line, MARQUEE
			// ellipsize and a repeat limit of -1 make it scroll without end.
			textnews.setSelected(true);
			textnews.setSingleLine(true);
			textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textnews.setMarqueeRepeatLimit(-1);
			textnews.setHorizontallyScrolling(true);
			textnews.setFocusableInTouchMode(true);
			// Shows the last stored news at once; DownloadNews replaces it when the fresh copy
			// arrives.
			String s = preferences.getString("newsmsg", "");
			textnews.setText(Html.fromHtml(s));
		}
		else
		{
			linlaybottombalance.setVisibility(LinearLayout.GONE);
			BTN_SEARCHMOB.setVisibility(Button.GONE);
		}
		// Re-sends the balance command each time it is tapped; the response handler only rewrites
		// textuserbalance.
		btnrefreshbal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				updatebalance();
			}
		});
		
		// The GPRS transfer panel is the one shown first; the two tab headers switch between the
		// GPRS transfer and revert panels.
		methodTransferGPRS();
		hrztr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				methodTransferGPRS();
			}
		});
    	hrzrt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				methodRevertGPRS();
			}
		});
    	
    	// Opens a small dialog asking for a mobile number and sends a search command for its
    	// recharge history.
    	BTN_SEARCHMOB.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				final Dialog dialog=new Dialog(contfrgpay);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
				dialog.setContentView(R.layout.searchmob_rechscreen);
				dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				// Not cancelable, so only the proceed or cancel buttons close it.
				dialog.setCancelable(false);
							
				final EditText usredtmobile=dialog.findViewById(R.id.usredtmobile);
				
				Button usrbtnphbook=dialog.findViewById(R.id.usrbtnphbook);
				Button usrbtnproceed=dialog.findViewById(R.id.usrbtnproceed);
				Button usrbtncancel=dialog.findViewById(R.id.usrbtnproceedcancel);
				  
				usrbtnphbook.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						FetchFromContact(usredtmobile);
					}
				});
				usrbtnproceed.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String tredtmoboile=usredtmobile.getText().toString().trim();
						// Any trimmed text longer than four characters is accepted; for example
						// "12345" is sent, while "1234" only gets an error on the field.
						if(tredtmoboile.length()>4)
						{
							// Builds "srcmob <number> <pin>"; the dialog is dismissed before the
							// request so the progress dialog of doRequestSearchStatus takes its
							// place.
							String comm="srcmob "+tredtmoboile+" "+Apputils.RECHARGE_REQUEST_PIN;
							dialog.dismiss();
							try 
							{
								doRequestSearchStatus(comm);
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							usredtmobile.setError("Invalid No.");
						}
					}
				});
				usrbtncancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();			
			}
		});
    	return rootView;
  	}
 	
 	/**
 	 * Cancelling the timer stops further posts that would move a pager whose view has been
 	 * destroyed.
 	 */
 	@Override
 	public void onDestroyView()
 	{
 		super.onDestroyView();
 		if(swipeTimer != null)
 		{
 			swipeTimer.cancel();
 		}
 	}
 	
 	/**
 	 * Downloads the banner image names, stores them in the shared Apputils.sliderlist cache, then
 	 * wires the pager, indicator and auto-advance timer the same way getBannerList does for a
 	 * cached list.
 	 */
 	public class GetAllSliderImage extends AsyncTask<Void, Void,String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			HttpURLConnection urlConnection = null;
				BufferedReader reader = null;
				String Data = "";
				try 
				{
					// Substitutes the two placeholders in the banner URL template; only the PIN is
					// URL-encoded, the mobile number is inserted as it is.
					String parammm = Apputils.Banner_Url.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinno>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					URL url = new URL(parammm);
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.connect();

					InputStream inputStream = urlConnection.getInputStream();
					StringBuilder buffer = new StringBuilder();
					// A null stream or an empty body returns null, which onPostExecute treats as
					// "no banners" and leaves the pager untouched.
					if (inputStream == null) 
					{
						return null;
					}
					reader = new BufferedReader(new InputStreamReader(inputStream));
					String line;
					// Reads the whole reply line by line; each line gets a trailing newline, which
					// the trim() in onPostExecute removes before parsing.
					while ((line = reader.readLine()) != null) 
					{
						buffer.append(line).append("\n");
					}
					if (buffer.length() == 0) 
					{
						return null;
					}
					Data = buffer.toString();
				} 
				catch (IOException e) 
				{
					// Any I/O failure, including a malformed URL or a non-2xx response surfacing
					// as an IOException, yields null instead of partial data.
					return null;
				} 
				finally 
				{
					// The finally block disconnects and closes the reader on every path, including
					// the early null returns.
					if (urlConnection != null) 
					{
						urlConnection.disconnect();
					}
					if (reader != null) 
					{
						try 
						{
							reader.close();
						} 
						catch (final IOException e) 
						{
						}
					}
				}
				return Data;	
		}
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			// isAdded() guards the getActivity() and getResources() calls below, which need the
			// fragment to be attached when the download finishes.
			if(result != null && isAdded())
			{
				try
				{
					// The cache is cleared before parsing; if parsing fails partway, the names
					// added so far stay in the list and are still shown.
					Apputils.sliderlist.clear();
					JSONObject jobj=new JSONObject(result.trim());
					// Expects a top-level object whose "Data" array holds objects with an
					// "ImageName" field; each name is appended in array order.
					JSONArray jldata = jobj.getJSONArray("Data");
					for (int i = 0; i < jldata.length(); i++)
					{
						JSONObject childJSONObject = jldata.getJSONObject(i);
						String imgpth=childJSONObject.getString("ImageName");
						Apputils.sliderlist.add(imgpth);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				if(Apputils.sliderlist.size()>0)
				{
					for(int i=0;i<Apputils.sliderlist.size();i++)
					{
						mPager.setAdapter(new SlidingImage_Adapter(getActivity(),Apputils.sliderlist));	
				    }
					indicator.setViewPager(mPager);
				 	// Converts 5 dp to pixels for the indicator radius; for example, a density of
				 	// 2.0 gives a 10 px radius.
				 	final float density = getResources().getDisplayMetrics().density;
				 	indicator.setViewPager(mPager);
		            indicator.setRadius(5 * density);
		            NUM_PAGES =Apputils.sliderlist.size();
		            
					// Auto start of viewpager
			        final Handler handler = new Handler();
			        final Runnable Update = new Runnable() 
			        {
			            public void run() 
			            {
			                // Wrap-around for auto-advance: with 3 pages, successive ticks show 0,
			                // 1, 2, and on the fourth tick currentPage equals 3, resets to 0 and
			                // page 0 is shown again.
			                if (currentPage == NUM_PAGES) 
			                {
			                    currentPage = 0;
			                }
			                mPager.setCurrentItem(currentPage++, true);
			            }
			        };
			        // Timer fires first after 1 s, then every 3 s, on its own background thread.
			        swipeTimer = new Timer();
			        swipeTimer.schedule(new TimerTask() {
			            @Override
			            public void run() {
			                // Posts to a Handler created on the UI thread, since the pager may
			                // only be moved from that thread.
			                handler.post(Update);
			            }
			        }, 1000, 3000);
			        indicator.setOnPageChangeListener(new OnPageChangeListener() {
		                @Override
		                public void onPageScrollStateChanged(int pos) {
		                }
		                @Override
		                public void onPageScrolled(int pos, float arg1, int arg2) {
		                }
		                @Override
		                public void onPageSelected(int pos) {
		                    // Syncs the counter after a manual swipe; because the tick posts
		                    // currentPage before incrementing, the next tick re-selects the swiped
		                    // page and the one after that moves on.
		                    currentPage = pos;
		                }
		            });
				}
			}
		}
	}
 	/**
 	 * Reuses banner names already held in Apputils.sliderlist when there are any, so the network
 	 * fetch happens only when the cache is empty.
 	 */
 	private void getBannerList()
 	{
 		if(Apputils.sliderlist.size()>0)
 		{
	        
 			for(int i=0;i<Apputils.sliderlist.size();i++)
			{
				mPager.setAdapter(new SlidingImage_Adapter(getActivity(),Apputils.sliderlist));	
		    }
			indicator.setViewPager(mPager);
		 	final float density = getResources().getDisplayMetrics().density;
		 	//Set circle indicator radius
		 	indicator.setViewPager(mPager);
            indicator.setRadius(5 * density);
            // The page count used for wrap-around is fixed here; later changes to the cached list
            // do not update it until the list is shown again.
            NUM_PAGES =Apputils.sliderlist.size();
            
            final Handler handler = new Handler();
	        final Runnable Update = new Runnable() 
	        {
	            public void run() 
	            {
	                if (currentPage == NUM_PAGES) 
	                {
	                    currentPage = 0;
	                }
	                mPager.setCurrentItem(currentPage++, true);
	            }
	        };
	        swipeTimer = new Timer();
	        swipeTimer.schedule(new TimerTask() {
	            @Override
	            public void run() 
	            {
	                handler.post(Update);
	            }
	        }, 1000, 3000);
	         
	        // Pager listener over indicator
	        indicator.setOnPageChangeListener(new OnPageChangeListener() {

	            @Override
	            public void onPageScrollStateChanged(int pos) {

	            }

	            @Override
	            public void onPageScrolled(int pos, float arg1, int arg2) {

	            }

	            @Override
	            public void onPageSelected(int pos) {
	                currentPage = pos;
	            }
	        });
 		}
 		else
 		{
 			new GetAllSliderImage().execute();
 		}
 	}
        
	/**
	 * Sends the search command and parses the reply into transaction rows shown in a full-screen
	 * list dialog, or a toast when nothing could be parsed.
	 */
	private void doRequestSearchStatus(String msg) throws Exception 
	{
		final ProgressDialog progressDialog=ProgressDialog.show(contfrgpay,"Sending Request!!!","Please Wait...");
		// The request runs on a plain thread; the reply string is kept in the thread's field res
		// and handed to the UI through the Handler below.
		Thread t = new Thread() 
		{
			String res="";
			public void run() 
			{
				String areq="";
				String url = "https://api.topup.example/ReCharge/APIs.aspx?" ;  
				// The message is URL-encoded as a whole, so the spaces between command parts
				// survive the query string; the mobile number is inserted unencoded.
				String params = "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>",URLEncoder.encode(msg)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				try 
				{
					areq=url+params; 
					res=CustomHttpClient.executeHttpGet(areq);
		        }
        		catch (Exception e) 
        		{
		        	// On any failure the reply becomes empty, which the handler turns into the
		        	// "Data Not Available." toast.
		        	res="";
		        	e.printStackTrace();
		        }
		        System.out.println("res="+res);
		        // The message carries only the code 2 and a fixed "done" string; the actual reply
		        // travels through res, which is written before sendMessage.
		        Message message = Message.obtain();
		        message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}
			// As a field of the anonymous Thread, this Handler is built during the thread's
			// construction, which happens on the UI thread calling doRequestSearchStatus; the
			// no-argument Handler binds to that thread's Looper, so handleMessage may touch
			// dialogs.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message message) 
				{
					super.handleMessage(message);
					if (message.what == 2) 
					{
						List<ModelClassLastTransaction> transactionlst=new ArrayList<ModelClassLastTransaction>();
						transactionlst.clear();
						String reslt=res;
						// Rows are separated by <br>, fields within a row by '*'
						try
	        			{
	        				// A reply without any "<br>" yields no rows at all, even if it holds a
	        				// single record.
	        				if(reslt!=null && reslt.indexOf("<br>")>=0)
	        				{
	        					String[] rowArray=reslt.split("<br>");
	        					for (int i1 = 0; i1 < rowArray.length; i1++)
	        					{
	        						String strrow=rowArray[i1];
	        						strrow=strrow.replaceAll("<br>", "");
	        						// Commas are stripped from each row before splitting, so a
	        						// value such as "1,250.00" becomes "1250.00".
	        						strrow=strrow.replaceAll(",", "");
	        						// Fields are indexed 0 to 8 below, so every row needs at least
	        						// nine '*'-separated fields; a shorter row throws, and the
	        						// catch then empties the whole list.
	        						String[] cellArray =strrow.split("\\*");
	        						if(cellArray.length>0)
	        						{
	        							ModelClassLastTransaction mlastm1=new ModelClassLastTransaction();
	        							// The status is the text after the first colon of field 0,
	        							// upper-cased and trimmed; for example "Status: success"
	        							// becomes "SUCCESS". With no colon, indexOf gives -1 and
	        							// the whole field is kept.
	        							String currentstatus= cellArray[0].substring(cellArray[0].indexOf(":")+1,cellArray[0].length()).toString().toUpperCase().trim();
	        							// Field order in a row: 1 recharge id, 2 mobile, 3
	        							// service, 4 opening balance, 5 amount, 6 closing balance,
	        							// 7 commission, 8 date; operator id and recharge type are
	        							// left blank.
	        							mlastm1.setRechargeId(cellArray[1].trim());
	        							mlastm1.setServiceName(cellArray[3].trim());
	        							mlastm1.setMobileNo(cellArray[2].trim());
	        							mlastm1.setAmount(cellArray[5].trim());
	        							mlastm1.setStatus(currentstatus);
	        							mlastm1.setOperatorId("");
	        							mlastm1.setCreatedDate(cellArray[8].trim());
	        							// Surcharge is fixed at "0.00", so the adapter's surcharge
	        							// branch is skipped for these rows and commission is shown
	        							// when it is non-zero.
	        							mlastm1.setSurcharge("0.00");
	        							mlastm1.setIncentive("0.00");
	        							mlastm1.setCommission(cellArray[7].trim());
	        							mlastm1.setRechargeType("");
	        							mlastm1.setOpeningBal(cellArray[4].trim());
	        							mlastm1.setClosingBal(cellArray[6].trim());
	        							transactionlst.add(mlastm1);
	        						}
	        					}
	        				}
	        				else
	        				{
	        					transactionlst.clear();
	        				}
	        			}
	        			catch(Exception ex)
	        			{
	        				ex.printStackTrace();
	        				// Any parse error discards all rows, including those already parsed,
	        				// so the user sees the toast instead of a partial list.
	        				transactionlst.clear();
	        			}
	        			progressDialog.dismiss();
	        			if(transactionlst.size()>0)
    					{
    						String strtle="Recharge Status";
	        				final Dialog dialog1=new Dialog(contfrgpay);
    						dialog1.getWindow();
    						dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
    						dialog1.setContentView(R.layout.lasthundred_txnrech);
    						dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    						dialog1.setCancelable(true);
    						   
    						TextView txtheader=dialog1.findViewById(R.id.txtHeader);
							ListView listView=dialog1.findViewById(R.id.ListViewCrDr);
							txtheader.setText(strtle);
							
							// The flag is false, so each row shows its surcharge or commission
							// line.
							TansAdapterStatus adp=new TansAdapterStatus(contfrgpay,transactionlst,false);
							listView.setAdapter(adp);
							adp.notifyDataSetChanged();
							dialog1.show();
    					}
	        			else
	        			{
	        				Toast.makeText(contfrgpay, "Data Not Available.", Toast.LENGTH_LONG).show();
	        			}
					}
				}
			};
		};
		t.start();
	}
	/**
	 * Renders transaction rows with date, number, recharge id, balance range, amount and coloured
	 * status, picks an operator icon by name, and opens a detail dialog when a row is tapped.
	 */
	public class TansAdapterStatus extends BaseAdapter 
	 {
	    	private Context context;
	    	private List<ModelClassLastTransaction> detaillist2;
	    	private LayoutInflater inflater;
	    	/**
	    	 * When true, the surcharge/commission line is blanked for every row.
	    	 */
	    	private boolean disr=false;

	    	public TansAdapterStatus(Context context, List<ModelClassLastTransaction> detaillist2,boolean diflg) 
	    	{
	    		this.context = context;
	    		this.detaillist2=detaillist2;
	    		this.disr=diflg;
	    	    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	}

	    	@Override
	    	public int getCount() 
	    	{
	    		return detaillist2.size();
	    	}

	    	@Override
	    	public Object getItem(int position) 
	    	{
	    		return position;
	    	}

	    	@Override
	    	public long getItemId(int position) 
	    	{
	    		return position;
	    	}

	    	@Override
	    	public View getView(int position, View convertView, ViewGroup parent) 
	    	{
	    		ViewHolder viewHolder;
	    		// Reuses recycled row views; the holder caches the child lookups, so every field
	    		// must be reset on each call, which is why status colours and the resend button
	    		// are set on every path.
	    		if (convertView == null) 
	    		{
	    			// inflate the layout
	    			convertView= inflater.inflate(R.layout.lasttransrownew,parent, false);
	    			// well set up the ViewHolder
	    			viewHolder = new ViewHolder();
	    			viewHolder.linlaylast5=convertView.findViewById(R.id.linlaylast5);
	    			
	    			viewHolder.tableRowsucfail=convertView.findViewById(R.id.tableRowsucfail);
	    			
	    			viewHolder.row00 = convertView.findViewById(R.id.textdatetime);
	    			viewHolder.row11 = convertView.findViewById(R.id.textinsentive);
	    			viewHolder.row22 = convertView.findViewById(R.id.textmobileno);
	    			viewHolder.row33 = convertView.findViewById(R.id.texttransactionid);
	    			viewHolder.row44 = convertView.findViewById(R.id.textstatus);
	    			viewHolder.row55 = convertView.findViewById(R.id.textbalance);
	    			viewHolder.row66 = convertView.findViewById(R.id.textamount); 
	    			
	    			viewHolder.img00=convertView.findViewById(R.id.imageoperator);
	    			
	    			viewHolder.BTN_RESEND = convertView.findViewById(R.id.BTN_RESEND);
	    			// store the holder with the view.
	    			convertView.setTag(viewHolder);
	    		}
	            else 
	            {
	            	// we've just avoided calling findViewById() on resource every time
	            	// just use the viewHolder
	            	viewHolder = (ViewHolder) convertView.getTag();
	            }
	            	    		 
	            final ModelClassLastTransaction mlt = detaillist2.get(position);
	            viewHolder.row00.setText(""+mlt.getCreatedDate());
	            
	            // Both the status and the service name must be non-null here, since they are
	            // upper-cased without a check.
	            String currentstatus = mlt.getStatus().toUpperCase();
	            
	            String operatorNme=mlt.getServiceName().toUpperCase();
	            
	            if(disr)
	            {
	            	viewHolder.row11.setText("");
	            }
	            else
	            {
	            	String msur = mlt.getSurcharge();
	            	String mcom = mlt.getCommission();
	            	// Surcharge takes priority over commission; for example surcharge "0.00" and
	            	// commission "2.50" shows "Commission 2.50". parseDouble throws on text that
	            	// is not a number.
	            	if(Double.parseDouble(msur) != 0)
	            	{
	            		viewHolder.row11.setText("Surcharge "+msur);
	            	}
	            	else if(Double.parseDouble(mcom) != 0)
	            	{
	            		viewHolder.row11.setText("Commission "+mcom);	
	            	}
	            	else
	            	{
	            		viewHolder.row11.setText("");
	            	}
	            }
	            viewHolder.row22.setText(""+mlt.getMobileNo());
	            viewHolder.row33.setText(""+mlt.getRechargeId());
	            viewHolder.row55.setText(""+mlt.getOpeningBal()+"-"+mlt.getClosingBal());
	            viewHolder.row66.setText(""+mlt.getAmount());
	            viewHolder.row44.setText(""+currentstatus);
	            viewHolder.BTN_RESEND.setVisibility(Button.GONE);
	            // Matching is by substring on the upper-cased status, so "FAILED" is red and
	            // "SUCCESSFUL" is green; FAIL is tested first, and anything else gets grey with
	            // black text.
	            if(currentstatus.contains("FAIL")) 
	            {
		    	   viewHolder.tableRowsucfail.setBackgroundColor(Color.parseColor("#ff0000"));
	            	viewHolder.row44.setTextColor(Color.parseColor("#ff0000"));
	            } 
	            else if(currentstatus.contains("SUCCESS"))
	            {
	            	viewHolder.row44.setTextColor(Color.parseColor("#00e500"));
	            	viewHolder.tableRowsucfail.setBackgroundColor(Color.parseColor("#00e500"));
	            }
	            else
			    {
	            	viewHolder.tableRowsucfail.setBackgroundColor(Color.parseColor("#d1d1d1"));
	            	viewHolder.row44.setTextColor(Color.parseColor("#000000"));
			    }
	            // Scans every name without stopping, so the last match wins; a longer name that
	            // contains a shorter one listed earlier therefore gets the longer name's image.
	            // Names are compared upper-cased on both sides.
	            int pos=-1;
	            for(int i=0;i<allProviderArray.length;i++)
	            {
	            	if(operatorNme.contains(allProviderArray[i].toUpperCase()))
	            	{
	            		pos=i;
	            	}
	            }
	            if(pos!=-1)
	            {
	            	viewHolder.img00.setImageResource(allProviderArrayImages[pos]);
	            }
	            else
	            {
	            	// Fallback icon when no provider name appears in the service name.
	            	viewHolder.img00.setImageResource(R.drawable.noop);
	            }
	            // The listener is reattached on each bind so a recycled row always opens the
	            // details of the item it now shows.
	            viewHolder.linlaylast5.setOnClickListener(new OnClickListener() {
					public void onClick(View v) 
					{
						String strstatus="Status : " + mlt.getStatus();
						String strsrvname="Operator : " + mlt.getServiceName();	
						String strdatetime=mlt.getCreatedDate();
						String strmobileno="Mobile No : " + mlt.getMobileNo();
						String strtranshid="Recharge ID : " + mlt.getRechargeId();
						String stramt="Amount : " + mlt.getAmount();
						String stropenclos="Opening-Closing : " + mlt.getOpeningBal()+" - "+mlt.getClosingBal();
						String strcommsn="Commission : " + mlt.getCommission();
						
						String msgsend=strstatus+"\n"+strdatetime+"\n"+strsrvname+"\n"+strmobileno+"\n"+stramt+"\n"+strtranshid+"\n"+
											stropenclos+"\n"+ strcommsn;
						
						final Dialog dialog=new Dialog(contfrgpay);
						dialog.getWindow();
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
						dialog.setContentView(R.layout.customdialog);
						dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						TextView textView_title1=dialog.findViewById(R.id.textViewtitle1);
						textView_title1.setText("Detail Info");
						TextView textView_msg1=dialog.findViewById(R.id.textViewmsg1);
						textView_msg1.setText(msgsend);
						    
						Button btn_ok=dialog.findViewById(R.id.BTN_OK1);
						btn_ok.setText("OK");
						btn_ok.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								
							}
						});
						Button btn_cancel=dialog.findViewById(R.id.BTN_CANCEL1);
						btn_cancel.setText("CANCEL");
						btn_cancel.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();		
							}
						});
						dialog.show();
	        		}
				});
	            return convertView;
	    	}
	    	public class ViewHolder
	        {
	    	    public LinearLayout linlaylast5;
	    	    public TableRow tableRowsucfail;
	    	    
	    	    public TextView  row00;
	        	public TextView  row11;
	        	public TextView  row22,row33,row44,row55,row66;
	        	public Button  BTN_RESEND;
	        	public ImageView img00;
	        }
	 }
	/**
	 * Requests the news text with a "news <pin>" command; DownloadNews stores and displays the
	 * reply.
	 */
	private void updatenews() 
	{
		String comm="news "+Apputils.RECHARGE_REQUEST_PIN;

		String url1 = "https://api.topup.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>",URLEncoder.encode(comm)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		new DownloadNews().execute(url1);
	}
	/**
	 * Fetches each URL in turn and keeps only the last reply; on success it saves a tripled copy
	 * for the marquee, otherwise it stores and shows a fixed welcome line.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String>
	{     
	    @Override
	    protected String doInBackground(String... urls)
	    {
	        String output = ""; 
	        for (String url1 : urls)
	        {
	        	try 
	        	{
	                // executeHttpGet's result is passed through toString(); a failure leaves this
	                // URL's output empty.
	                output=CustomHttpClient.executeHttpGet(url1).toString();
	        	}
	        	catch (Exception e) 
	        	{
	        		output="";
	        		e.printStackTrace();
				}
	        }
	        return output;
	    }
	    protected void onPostExecute(String result) 
	    {
	    	try
		    {
		    	// Only a non-empty reply is saved; null, empty, or an exception while updating all
		    	// lead to the same fixed fallback text.
		    	if(result!=null && !result.equals(""))
		    	{
		    		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		    		SharedPreferences.Editor editor = pref.edit();
		    		// The reply is repeated three times with wide spacing so the marquee has a
		    		// long continuous line; the same tripled text is both saved for the next
		    		// launch and rendered as HTML now.
		    		String news=result.trim()+"                           "+result.trim()+"                                  "+result.trim();
	                editor.putString("newsmsg",news);
	                editor.commit();
	                textnews.setText(Html.fromHtml(result.trim()+"                           "+result.trim()+"                                  "+result.trim()));
		    	}
		    	else
		    	{
		    		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		    		SharedPreferences.Editor editor = pref.edit();
	                editor.putString("newsmsg","Welcome To Topup Point                           Welcome To Topup Point                                  Welcome To Topup Point                                  ");
	                editor.commit();
	                textnews.setText("Welcome To Topup Point                           Welcome To Topup Point                                  Welcome To Topup Point                                  ");
		    	}
		    }
		    catch (Exception e) 
		    {
		    	e.printStackTrace();
		    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
	    		SharedPreferences.Editor editor = pref.edit();
                editor.putString("newsmsg","Welcome To Topup Point                           Welcome To Topup Point                                  Welcome To Topup Point                                  ");
                editor.commit();
                textnews.setText("Welcome To Topup Point                           Welcome To Topup Point                                  Welcome To Topup Point                                  ");
		   	}
	    }
	}
	/**
	 * Requests the current balance with a "Bal <pin>" command; DownloadBalance writes the figure
	 * into textuserbalance.
	 */
	private void updatebalance() 
	{
		String comm="Bal "+Apputils.RECHARGE_REQUEST_PIN;

		String url1 = "https://api.topup.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>",URLEncoder.encode(comm)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		new DownloadBalance().execute(url1);
	}
	/**
	 * Fetches the balance reply and reduces it to the bare figure, showing "0.00" on an empty
	 * reply, an unrecognised reply or any error.
	 */
	public class DownloadBalance extends AsyncTask<String, Void, String>
	{     
	       
	    @Override
	    protected String doInBackground(String... urls)
	    {
	        String output = ""; 
	        for (String url1 : urls)
	        {
	        	try 
	        	{
	                output=CustomHttpClient.executeHttpGet(url1).toString();
	                System.out.println("balance="+output);
	        	}
	        	catch (Exception e) 
	        	{
	        		e.printStackTrace();
	        		output="";
				} 
	        }
	        return output;
	    }
	    protected void onPostExecute(String result)
	    {
	    	try
		    {
		    	if(result==null || result.equals("") )
		    	{
		    		textuserbalance.setText("0.00");
		    	}
		    	else
		    	{
		    		// The reply must contain "Your Balance"; the text "Your Balance is" and every
		    		// "Rs" are removed and the rest trimmed, so "Your Balance is Rs 1500.00"
		    		// displays as "1500.00".
		    		if(result!=null && result.contains("Your Balance"))
		    		{      
		    			String bal = result.replace("Your Balance is", "").replace("Rs", "").trim();
		    			textuserbalance.setText(""+bal);
		    		}
		    		else
		    		{
		    			textuserbalance.setText("0.00");
		    		}
		    	}
		    }
		    catch (Exception e) 
		    {
		    	e.printStackTrace();
		    	textuserbalance.setText("0.00");
		    }
	    }
	}
	/**
	 * Shows the plain transfer panel and wires its contact picker, child picker and proceed button
	 * to send a "TFR <mobile> <amount> <pin>" command.
	 */
	private void methodTransfer()
	{
		txtlinert.setVisibility(TextView.INVISIBLE);
		txtlinetr.setVisibility(TextView.VISIBLE);
		
		linlaytr.setVisibility(LinearLayout.VISIBLE);
		linlayrt.setVisibility(LinearLayout.GONE);
		
		linlaytrgprs.setVisibility(LinearLayout.GONE);
		linlayrtgprs.setVisibility(LinearLayout.GONE);
		
		final EditText tredtmobile=rootView.findViewById(R.id.tredtmobile);
		final EditText tredtamount=rootView.findViewById(R.id.tredtamount);
		
		Button trbtnphbook=rootView.findViewById(R.id.trbtnphbook);
		Button trbtnphbookchild=rootView.findViewById(R.id.trbtnphbookchild);
		Button trbtnproceed=rootView.findViewById(R.id.trbtnproceed);
		  
		// Caps the typed number at 10 characters, matching the exact-length check on proceed.
		tredtmobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
		
		trbtnphbook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FetchFromContact(tredtmobile);
			}
		});
		trbtnphbookchild.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showChildList(tredtmobile);
			}
		});
		trbtnproceed.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String tredtmoboile=tredtmobile.getText().toString().trim();
				String tredtamnt=tredtamount.getText().toString().trim();
				
				if(tredtmoboile.length()!=10)
				{
					tredtmobile.setError("Invalid Mobile No.");
				}
				else
				{
					// Two checks in order: more than two characters, then a parsed value above
					// 249; "250" passes, "99" fails the length check and "249" fails the value
					// check. parseInt throws on text that is not a whole number.
					if(tredtamnt.length()>2)
					{
						int tredtamnt1=Integer.parseInt(tredtamnt);
						if(tredtamnt1>249)
						{
							// The amount is sent as typed, so leading zeros such as "0300" reach
							// the server unchanged.
							String comm="TFR "+tredtmoboile+" "+tredtamnt+" "+Apputils.RECHARGE_REQUEST_PIN;
							confirmCommand(comm);
							// The fields are cleared as soon as the confirmation dialog opens,
							// before the user confirms or cancels.
							tredtmobile.setText("");
							tredtamount.setText("");
						}
						else
						{
							tredtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
						}
					}
					else
					{
						tredtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Shows the GPRS transfer panel, where the recipient is picked from a child list into a
	 * TextView, and wires proceed to send a TFR command after confirmation.
	 */
	private void methodTransferGPRS()
	{
		txtlinert.setVisibility(TextView.INVISIBLE);
		txtlinetr.setVisibility(TextView.VISIBLE);
		linlaytr.setVisibility(LinearLayout.GONE);
		linlayrt.setVisibility(LinearLayout.GONE);
		linlaytrgprs.setVisibility(LinearLayout.VISIBLE);
		linlayrtgprs.setVisibility(LinearLayout.GONE);
		
		final TextView spinchildlisttrfr=rootView.findViewById(R.id.spinchildlisttrfr);
		final EditText tredtamount=rootView.findViewById(R.id.tredtamountgprs);
		
		Button trbtnproceedgprs=rootView.findViewById(R.id.trbtnproceedgprs);
		// Users whose ut_type is "FOS" (any case) get the comma/hash child list; every other type
		// gets the JSON child list.
		spinchildlisttrfr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
				String strutType = preferences.getString("ut_type", "Unknown");
				if(strutType.equalsIgnoreCase("FOS"))
				{
					showChildListGPRSFOS(spinchildlisttrfr);
				}
				else
				{
					showChildListGPRS(spinchildlisttrfr);
				}
			}
		});
		trbtnproceedgprs.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				String tredtmoboile=spinchildlisttrfr.getText().toString().trim();
				String tredtamnt=tredtamount.getText().toString().trim();
				// The picker text must be exactly 10 characters; the "Select..." placeholder has
				// 9, so proceeding without a pick shows the toast.
				if(tredtmoboile.length()!=10)
				{
					Toast.makeText(contfrgpay, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(tredtamnt.length()>2)
					{
						int tredtamnt1=Integer.parseInt(tredtamnt);
						if(tredtamnt1>249)
						{
							// The parsed integer is sent, so "0300" goes out as "300".
							String comm="TFR "+tredtmoboile+" "+tredtamnt1+" "+Apputils.RECHARGE_REQUEST_PIN;
							confirmCommand(comm);
							// Resets the picker to its placeholder so the next proceed needs a
							// fresh pick.
							spinchildlisttrfr.setText("Select...");
							tredtamount.setText("");
						}
						else
						{
							tredtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
						}
					}
					else
					{
						tredtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
					}
				}
			}
		});
	}
	/**
	 * Mirror of methodTransferGPRS for the revert panel: the same picker and amount rules, but it
	 * sends "RET <mobile> <amount> <pin>".
	 */
	private void methodRevertGPRS()
	{
		txtlinetr.setVisibility(TextView.INVISIBLE);
		txtlinert.setVisibility(TextView.VISIBLE);
		linlayrt.setVisibility(LinearLayout.GONE);
		linlaytr.setVisibility(LinearLayout.GONE);
		
		linlaytrgprs.setVisibility(LinearLayout.GONE);
		linlayrtgprs.setVisibility(LinearLayout.VISIBLE);
		
		final TextView spinchildlistrvt=rootView.findViewById(R.id.spinchildlistrvt);
		final EditText rtedtamount=rootView.findViewById(R.id.rtedtamountgprs);
		
		Button rtbtnproceedgprs=rootView.findViewById(R.id.rtbtnproceedgprs);
		spinchildlistrvt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
				String strutType = preferences.getString("ut_type", "Unknown");
				if(strutType.equalsIgnoreCase("FOS"))
				{
					showChildListGPRSFOS(spinchildlistrvt);
				}
				else
				{
					showChildListGPRS(spinchildlistrvt);
				}
			}
		});
		rtbtnproceedgprs.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				String rtedtmobiot=spinchildlistrvt.getText().toString().trim();
				String rtedtamnt=rtedtamount.getText().toString().trim();
				if(rtedtmobiot.length()!=10)
				{
					Toast.makeText(contfrgpay, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(rtedtamnt.length()>2)
					{
						int rtedtamnt1=Integer.parseInt(rtedtamnt);
						if(rtedtamnt1>249)
						{
							String comm="RET "+rtedtmobiot+" "+rtedtamnt1+" "+Apputils.RECHARGE_REQUEST_PIN;
							confirmCommand(comm);
							spinchildlistrvt.setText("Select...");
							rtedtamount.setText("");
						}
						else
						{
							rtedtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
						}
					}
					else
					{
						rtedtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
					}
				}
			}
		});
	}
	
	/**
	 * Mirror of methodTransfer for the revert panel with typed numbers; it sends a RET command
	 * with the amount as typed.
	 */
	private void methodRevert()
	{
		txtlinetr.setVisibility(TextView.INVISIBLE);
		txtlinert.setVisibility(TextView.VISIBLE);
		
		linlayrt.setVisibility(LinearLayout.VISIBLE);
		linlaytr.setVisibility(LinearLayout.GONE);

		linlaytrgprs.setVisibility(LinearLayout.GONE);
		linlayrtgprs.setVisibility(LinearLayout.GONE);
		
		final EditText rtedtmobile=rootView.findViewById(R.id.rtedtmobile);
		final EditText rtedtamount=rootView.findViewById(R.id.rtedtamount);
		
		Button rtbtnphbook=rootView.findViewById(R.id.rtbtnphbook);
		Button rtbtnphbookchild=rootView.findViewById(R.id.rtbtnphbookchild);
		Button rtbtnproceed=rootView.findViewById(R.id.rtbtnproceed);
		  
		rtedtmobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
		rtbtnphbook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FetchFromContact(rtedtmobile);
			}
		});
		rtbtnphbookchild.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showChildList(rtedtmobile);
			}
		});
		rtbtnproceed.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String rtedtmobiot=rtedtmobile.getText().toString().trim();
				String rtedtamnt=rtedtamount.getText().toString().trim();
				if(rtedtmobiot.length()!=10)
				{
					rtedtmobile.setError("Invalid Mobile No.");
				}
				else
				{
					if(rtedtamnt.length()>2)
					{
						int rtedtamnt1=Integer.parseInt(rtedtamnt);
						if(rtedtamnt1>249)
						{
							String comm="RET "+rtedtmobiot+" "+rtedtamnt+" "+Apputils.RECHARGE_REQUEST_PIN;
							confirmCommand(comm);
							rtedtmobile.setText("");
							rtedtamount.setText("");
						}
						else
						{
							rtedtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
						}
					}
					else
					{
						rtedtamount.setError("Invalid Amount. Minimum Amount Must Be Rs.250");
					}
				}
			}
		});
	}
	
	/**
	 * Shows the pending command with the PIN masked and sends it through doRequest only if OK is
	 * pressed; the dialog cannot be dismissed by back or outside taps.
	 */
	protected void confirmCommand(final String comm)
	{
		final Dialog dialog=new Dialog(contfrgpay);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textView_title1=dialog.findViewById(R.id.textViewtitle1);
		textView_title1.setText("Confirm Details");
		TextView textView_msg1=dialog.findViewById(R.id.textViewmsg1);
		
		// Builds one '*' per PIN character, so a 4-character PIN shows as "****".
		String tempPin="";
		for(int i=0;i<Apputils.RECHARGE_REQUEST_PIN.length();i++)
		{
			tempPin=tempPin+"*";
		}
		
		// Only a PIN preceded by a space is masked, which matches how every command here appends
		// it.
		textView_msg1.setText(comm.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+tempPin));
		dialog.setCancelable(false);
		Button btn_ok=dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Sends the user's own mobile number as the Mob parameter; the command itself
					// carries the target number.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,comm);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});
		Button btn_cancel=dialog.findViewById(R.id.BTN_CANCEL1);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends a confirmed command, shows the server's reply in an info dialog, then refreshes the
	 * balance.
	 */
	private void doRequest(final String mob,final String msg) throws Exception 
	{
		final ProgressDialog progressDialog=ProgressDialog.show(contfrgpay,"Sending Request!!!","Please Wait...");
		Thread t = new Thread() 
		{
			String  res="";
			public void run()
			{
				int waited = 0;
				int bucketSize = 100;
				// Waits 3 × 100 ms = 300 ms in three sleeps before sending; an interrupt leaves
				// the loop early and the request is still sent.
				while (waited < (3 * bucketSize)) 
				{
					try 
					{
						sleep(bucketSize);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
						break;
					}
					waited += bucketSize;
				}
				String areq="";
				String url = "https://api.topup.example/ReCharge/APIs.aspx?" ;  
				String params = "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>",URLEncoder.encode(msg)).replaceAll("<mobile_number>",mob);
				try 
				{
					areq=url+params; 
					res=CustomHttpClient.executeHttpGet(areq);
		        }
        		catch (Exception e) 
        		{
		        	e.printStackTrace();
		        }
		        Message message = Message.obtain();
		        message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}
			// Built during the thread's construction on the UI thread that called doRequest, so
			// handleMessage runs there and may dismiss dialogs and update views.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message message) 
				{
					super.handleMessage(message);
					if (message.what == 2)
					{
						System.out.println("res="+res);
						progressDialog.dismiss();
						// Each "</br>" in the reply becomes a newline, a dashed separator and
						// another newline, so multi-part replies read as separate blocks.
						res=res.replace("</br>","\n------------------------\n");
						getInfoDialog(res);	
						// Refreshes the balance after every reply, whether the command succeeded
						// or failed.
						updatebalance();
					}
				}
			};
		};
		t.start();
	}
	/**
	 * Shows a message in the shared custom dialog; OK and Cancel both just dismiss it.
	 */
	private void getInfoDialog(String s)
    {
		final Dialog dialog=new Dialog(contfrgpay);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textView_title1=dialog.findViewById(R.id.textViewtitle1);
		textView_title1.setText("Info");
		TextView textView_msg1=dialog.findViewById(R.id.textViewmsg1);
		textView_msg1.setText(s);
		// Lets long replies scroll inside the message view instead of being cut off.
		textView_msg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		    
		Button btn_ok=dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();		
			}
		});
		Button btn_cancel=dialog.findViewById(R.id.BTN_CANCEL1);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
	/**
	 * Lists every phone row from the contacts provider in a filterable dialog and writes the
	 * tapped number, reduced to digits and at most its last 10, into the given field.
	 */
	public String FetchFromContact(final EditText edt) 
	{
		final Dialog viewDialog1123 = new Dialog(contfrgpay);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater1123 = (LayoutInflater)contfrgpay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contviewChange = layoutInflater1123.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(contviewChange);
		viewDialog1123.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewDialog1123.show();
		
		ListView contactList = contviewChange.findViewById(R.id.ListView01);
		// Both lists are shared fields, so they are emptied first to avoid keeping rows from an
		// earlier opening.
		listc.clear();
		nameListc.clear();
		Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
		String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
		String phoneNo="";
		    	
		ContentResolver contentResolver = contfrgpay.getContentResolver();
		// Queries every phone row, so a contact with several numbers appears once per number.
		Cursor cursor = contentResolver.query(CONTENT_URI, null,null, null, null);
		while (cursor.moveToNext()) 
		{
			String name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
			phoneNo = cursor.getString(cursor.getColumnIndex(NUMBER));
			ContactBean contact=new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(phoneNo);
			listc.add(contact);
			nameListc.add(name+"\n"+phoneNo);
		}
		cursor.close();
			
		adapterc = new ArrayAdapter<String>(contfrgpay,R.layout.contactrow, nameListc);
		contactList.setAdapter(adapterc);
		contactList.setTextFilterEnabled(true);
		contactList.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{
				// Reads the number back from the row's displayed text; this needs the contactrow
				// layout's root to be a TextView.
				cnumberc = (((TextView) v).getText().toString());
		        // Keeps the part from the newline on, which trim() and the digit filter then clean
		        // up.
		        cnumberc=cnumberc.substring(cnumberc.indexOf("\n"));
		        fetchednumberc=cnumberc;
		        fetchednumberc=fetchednumberc.trim();
		        fetchednumberc=SplRemoverInt(fetchednumberc);
		        viewDialog1123.dismiss();
		        // Keeps the trailing 10 digits; for example "0 12345 67890" becomes "01234567890"
		        // (11 digits) and is cut to "1234567890".
		        if(fetchednumberc.length()>10)
		        {
		        	fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
		        }
		    	edt.setText(fetchednumberc,TextView.BufferType.EDITABLE);
		    	fetchednumberc="";
		    }
		});
		EditText filterText112 = contviewChange.findViewById(R.id.EditText01); 
        filterText112.addTextChangedListener(new TextWatcher() 
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) 
            {
            	// Uses ArrayAdapter's built-in filter, which matches against each "name newline
            	// number" string.
            	adapterc.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        if(listc!=null && listc.size()!=0)
        {
        	// listc and nameListc are sorted separately; the adapter reads nameListc, so sorting
        	// it before notifyDataSetChanged puts the shown list in string order.
        	Collections.sort(listc, new Comparator<ContactBean>()
			{
				public int compare(ContactBean left, ContactBean right) 
				{
					return String.valueOf(left.getName()).compareTo(String.valueOf(right.getName()));
				}
			});
        	Collections.sort(nameListc);
        	adapterc.notifyDataSetChanged();
        }
		// Returns at once, before any row is tapped, so the value is whatever cnumberc held from
		// an earlier pick, or empty on first use.
		return cnumberc;  
	}
	/**
	 * Removes every non-digit character; for example "(012) 345-6789" becomes "0123456789".
	 */
	public String SplRemoverInt(String n)
    {
		return n.replaceAll("[^\\d]", "");
    }
	/**
	 * Builds the GETCHILD request with the URL-encoded PIN and starts the fetch that fills
	 * chldlistGPRS for the given TextView.
	 */
	private void showChildListGPRSFOS(final TextView tredtmobile) 
	{
		String ChldBalUrl="https://api.topup.example/ReCharge/APIAndroid.aspx";
		String params="?"+"Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID".replaceAll("<message>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		
		chldlistGPRS.clear();
		try 
		{
			 doRequestChildGPRSFOS(ChldBalUrl+params,tredtmobile);
		} 
		
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Builds the child-balance request and starts the JSON fetch that fills chldlistGPRS for the
	 * given TextView.
	 */
	private void showChildListGPRS(final TextView tredtmobile) 
	{
		String ChldBalUrl="https://api.topup.example/ReCharge/AndroidApi.asmx/GetchiledBalance?MobileNo=<mobile_number>&PinNo=<message>&UserName=&UserMobileNo=".replaceAll("<message>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		
		chldlistGPRS.clear();
		try 
		{
			 doRequestChildGPRS(ChldBalUrl,tredtmobile);
		} 
		
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Fetches the child list as '#'-separated entries, parses it into chldlistGPRS on the UI
	 * thread, and opens a searchable picker, or an info dialog when nothing was parsed.
	 */
	private void doRequestChildGPRSFOS(final String messzzz,final TextView tredtmobile) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread t = new Thread() {
			String res="";
			public void run() 
			{
				try 
				{
	               	res=CustomHttpClient.executeHttpGet(messzzz);
	               	System.out.println(res);
				} 
				catch (Exception e) 
				{
					res="";
					e.printStackTrace();
				}
		        Message message = Message.obtain();
		        message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}
			// Built during the thread's construction on the calling UI thread, so the parsing
			// below and the dialogs run on that thread.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if (msg.what == 2) 
					{
						chldlistGPRS.clear();
						if(res!=null && !res.equals(""))
						{
							try 
							{
								// Entries are separated by '#', fields within an entry by ','
								if(res.contains("#"))
								{
									// Entries without a comma are skipped; for example
									// "A,0123456789,50#B C,0123456789" yields two children, the
									// second with balance "0".
									String[] din1=res.split("#");
									for(int i1=0;i1<din1.length;i1++)
									{
										if(din1[i1].contains(","))
										{
											String[] din2=din1[i1].split(",");
											try
				        	                {
												// The field count picks the layout: 2 is name and
												// phone with balance "0", 3 adds a balance, and 4 or
												// 5 join the first two or three fields with spaces
												// as the name; any other count skips the entry.
												if(din2!=null && din2.length==2)
     											{
													ChildNameBean rlst=new ChildNameBean();
													rlst.setName1(din2[0].trim());
													rlst.setPhoneNo1(din2[1].trim());
													rlst.setChbal("0");
													chldlistGPRS.add(rlst);
     											}
												else  if(din2!=null && din2.length==3)
     											{
													ChildNameBean rlst=new ChildNameBean();
													rlst.setName1(din2[0].trim());
													rlst.setPhoneNo1(din2[1].trim());
													rlst.setChbal(din2[2].trim());
													chldlistGPRS.add(rlst);
     											}
												else if(din2!=null && din2.length==4)
												{
													ChildNameBean rlst=new ChildNameBean();
													rlst.setName1(din2[0].trim()+" "+din2[1].trim());
													rlst.setPhoneNo1(din2[2].trim());
													rlst.setChbal(din2[3].trim());
													chldlistGPRS.add(rlst);
												}
												else if(din2!=null && din2.length==5)
												{
													ChildNameBean rlst=new ChildNameBean();
													rlst.setName1(din2[0].trim()+" "+din2[1].trim()+" "+din2[2].trim());
													rlst.setPhoneNo1(din2[3].trim());
													rlst.setChbal(din2[4].trim());
													chldlistGPRS.add(rlst);
												}
											}
		        	                		catch(Exception e)
		        	                		{}
										}
									}
								}
        	                	else
        	                	{
        	                		chldlistGPRS.clear();
        	                	}
				        	}
                			catch(Exception e)
                			{
                				chldlistGPRS.clear();
                			}
						}
						else
						{
							chldlistGPRS.clear();
						}
						// The progress dialog is dismissed before either result dialog opens, on
						// every path.
						progressDialog.dismiss();
         	         	if(chldlistGPRS.size()>0)
         	         	{
         	         		final Dialog dialog1=new Dialog(contfrgpay);
         					dialog1.getWindow();
         					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);//before
         					dialog1.setContentView(R.layout.contactsearch);
         					dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         					
         					ListView listView=dialog1.findViewById(R.id.ListView01);
         					EditText editText1=dialog1.findViewById(R.id.EditText01);
         					// The target shows "Select..." while the picker is open, so closing it
         					// without a pick leaves text the 10-character check rejects.
         					tredtmobile.setText("Select...");
         					// The same list is passed as both the shown list and the filter
         					// source, so filtering always searches the full fetched list.
         					final TansAdapter2GPRS adp1=new TansAdapter2GPRS(contfrgpay,chldlistGPRS,dialog1,tredtmobile,chldlistGPRS);
         					listView.setAdapter(adp1);
         					adp1.notifyDataSetChanged();
         					editText1.addTextChangedListener(new TextWatcher() 
         					{
         			            @Override
         			            public void onTextChanged(CharSequence s, int start, int before, int count) 
         			            {
         			              adp1.getFilter().filter(s);
         			            }
         			            @Override
         			            public void afterTextChanged(Editable s) {
         			            }
         			            @Override
         			            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         			            }
         			        });
         					dialog1.show();
         				}
         				else
         				{
         					getInfoDialog("Child not available.");
         				}
					}
				}
			};
		};
		t.start();
     }
	
	/**
	 * Fetches the child list as JSON, fills chldlistGPRS on the UI thread, and opens the same
	 * searchable picker as the FOS variant.
	 */
	private void doRequestChildGPRS(final String messzzz,final TextView tredtmobile) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread t = new Thread() {
			String res="";
			public void run() 
			{
				try 
				{
	               	res=CustomHttpClient.executeHttpGet(messzzz);
	               	System.out.println(res);
				} 
				catch (Exception e) 
				{
					res="";
					e.printStackTrace();
				}
		        Message message = Message.obtain();
		        message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if (msg.what == 2) 
					{
						chldlistGPRS.clear();
						if(res!=null && !res.equals(""))
						{
							try 
							{
								String status="";
								String data="";
								// Wrapping the reply in brackets lets a single JSON object parse
								// as a one-element array.
								res="["+res+"]";
								JSONArray jArray = new JSONArray(res);
								for (int i = 0; i < jArray.length(); i++) 
								{
									JSONObject json_data = jArray.getJSONObject(i);
									// If the array has several objects, the last object's Status
									// and Data win.
									status=json_data.getString("Status").trim();
									data=json_data.getString("Data").trim();
								}
			
								if(status.equalsIgnoreCase("True"))
								{
									// Data is itself a string holding a JSON array of children
									// with UserName, MobileNo and an optional Balance.
									JSONArray jldata = new JSONArray(data);
									for (int i = 0; i < jldata.length(); i++)
									{
										JSONObject childJSONObject = jldata.getJSONObject(i);
										ChildNameBean nb=new ChildNameBean();
										nb.setName1(childJSONObject.getString("UserName").trim());
										nb.setPhoneNo1(childJSONObject.getString("MobileNo").trim());
										try
	     								{
											nb.setChbal(childJSONObject.getString("Balance").trim());
	     								}
	     								catch(Exception e)
	     								{
	     									// A child with no readable Balance is still listed,
	     									// with balance "0".
	     									nb.setChbal("0");
	     								}
										chldlistGPRS.add(nb);
									}
								}
								else
								{
									chldlistGPRS.clear();
								}
							} 
				        	catch (Exception e) 
				        	{
				        		chldlistGPRS.clear();
							}
						}
						else
						{
							chldlistGPRS.clear();
						}
						progressDialog.dismiss();
         	         	if(chldlistGPRS.size()>0)
         				{
         					final Dialog dialog1=new Dialog(contfrgpay);
         					dialog1.getWindow();
         					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);//before
         					dialog1.setContentView(R.layout.contactsearch);
         					dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         					
         					ListView listView=dialog1.findViewById(R.id.ListView01);
         					EditText editText1=dialog1.findViewById(R.id.EditText01);
         					tredtmobile.setText("Select...");
         					final TansAdapter2GPRS adp1=new TansAdapter2GPRS(contfrgpay,chldlistGPRS,dialog1,tredtmobile,chldlistGPRS);
         					listView.setAdapter(adp1);
         					adp1.notifyDataSetChanged();
         					editText1.addTextChangedListener(new TextWatcher() 
         					{
         			            @Override
         			            public void onTextChanged(CharSequence s, int start, int before, int count) 
         			            {
         			              adp1.getFilter().filter(s);
         			            }
         			            @Override
         			            public void afterTextChanged(Editable s) {
         			            }
         			            @Override
         			            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         			            }
         			        });
         					dialog1.show();
         				}
         				else
         				{
         					getInfoDialog("Child not available.");
         				}
					}
				}
			};
		};
		t.start();
    }
	
	/**
	 * Builds the same child-balance request as showChildListGPRS, but fills chldlist and writes
	 * the pick into an EditText.
	 */
	private void showChildList(final EditText tredtmobile) 
	{
		String ChldBalUrl="https://api.topup.example/ReCharge/AndroidApi.asmx/GetchiledBalance?MobileNo=<mobile_number>&PinNo=<message>&UserName=&UserMobileNo=".replaceAll("<message>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		
		chldlist.clear();
		try 
		{
			 doRequestChild(ChldBalUrl,tredtmobile);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
 	/**
 	 * Same JSON parsing as doRequestChildGPRS, filling chldlist; it uses TansAdapter2, which trims
 	 * picked numbers to their last 10 characters, and leaves the field's text untouched while the
 	 * picker is open.
 	 */
 	private void doRequestChild(final String messzzz,final EditText tredtmobile) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread t = new Thread() {
			String res="";
			public void run() 
			{
				try 
				{
	               	res=CustomHttpClient.executeHttpGet(messzzz);
	               	System.out.println(res);
				} 
				catch (Exception e) 
				{
					res="";
					e.printStackTrace();
				}
		        Message message = Message.obtain();
		        message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if (msg.what == 2) 
					{
						chldlist.clear();
						if(res!=null && !res.equals(""))
						{
							try 
							{
								String status="";
								String data="";
								res="["+res+"]";
								JSONArray jArray = new JSONArray(res);
								for (int i = 0; i < jArray.length(); i++) 
								{
									JSONObject json_data = jArray.getJSONObject(i);
									status=json_data.getString("Status").trim();
									data=json_data.getString("Data").trim();
								}
			
								// Status must equal "True" ignoring case; any other value leaves
								// the list empty and shows "Child not available.".
								if(status.equalsIgnoreCase("True"))
								{
									JSONArray jldata = new JSONArray(data);
									for (int i = 0; i < jldata.length(); i++)
									{
										JSONObject childJSONObject = jldata.getJSONObject(i);
										ChildNameBean nb=new ChildNameBean();
										nb.setName1(childJSONObject.getString("UserName").trim());
										nb.setPhoneNo1(childJSONObject.getString("MobileNo").trim());
										try
	     								{
											nb.setChbal(childJSONObject.getString("Balance").trim());
	     								}
	     								catch(Exception e)
	     								{
	     									nb.setChbal("0");
	     								}
										chldlist.add(nb);
									}
								}
								else
								{
									chldlist.clear();
								}
							} 
				        	catch (Exception e) 
				        	{
				        		chldlist.clear();
							}
						}
						else
						{
							chldlist.clear();
						}
						progressDialog.dismiss();
         	         	if(chldlist.size()>0)
         				{
         					final Dialog dialog1=new Dialog(contfrgpay);
         					dialog1.getWindow();
         					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);//before
         					dialog1.setContentView(R.layout.contactsearch);
         					dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         					
         					ListView listView=dialog1.findViewById(R.id.ListView01);
         					EditText editText1=dialog1.findViewById(R.id.EditText01);
         					
         					final TansAdapter2 adp1=new TansAdapter2(contfrgpay,chldlist,dialog1,tredtmobile,chldlist);
         					listView.setAdapter(adp1);
         					adp1.notifyDataSetChanged();
         					editText1.addTextChangedListener(new TextWatcher() 
         					{
         			            @Override
         			            public void onTextChanged(CharSequence s, int start, int before, int count) 
         			            {
         			              adp1.getFilter().filter(s);
         			            }
         			            @Override
         			            public void afterTextChanged(Editable s) {
         			            }
         			            @Override
         			            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         			            }
         			        });
         					dialog1.show();
         				}
         				else
         				{
         					getInfoDialog("Child not available.");
         				}
					}
				}
			};
		};
		t.start();
    }
 	/**
 	 * Shows children with name, phone and balance, filters them by name or phone, and on a tap
 	 * writes the full trimmed phone into the TextView and closes the picker.
 	 */
 	public class TansAdapter2GPRS extends BaseAdapter
    {
    	 private Context context;
         /**
          * translst11 is the list currently shown and is replaced by each filter pass; translst22
          * stays the full source every filter searches.
          */
         private List<ChildNameBean> translst11,translst22;
         private LayoutInflater inflater;
         private Dialog childDialog;
         private Filter fRecords;
         private TextView tredtmobile33;
    	
    	 public TansAdapter2GPRS(Context context, List<ChildNameBean> translst11,Dialog childDialog,final TextView tredtmobile33,List<ChildNameBean> translst22) 
         {
    		 	this.context = context;
           	 	this.translst11=translst11;
           	 	this.translst22=translst22;
           	 	this.childDialog=childDialog;
           	 	this.tredtmobile33=tredtmobile33;
           	 	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         }
         @Override
         public int getCount() 
         {
        	 return translst11.size();
         }
         @Override
         public Object getItem(int position) 
         {
        	 return translst11.get(position);
         }
         @Override
         public long getItemId(int position) 
         {
        	 return position;
         }
         /**
          * Creates the filter once per adapter and reuses it for later keystrokes.
          */
         public Filter getFilter()
        	{
            	if(fRecords == null) {
             		fRecords = new RecordFilter();
        		}	

        		return fRecords;
        	}
         @Override
         public View getView(int position, View convertView, ViewGroup parent) 
         {
             ViewHolder viewHolder;
             if (convertView == null) 
             {
                 convertView = inflater.inflate(R.layout.childrow,parent, false);
                 viewHolder = new ViewHolder();
                 viewHolder.LinearLayout01=convertView.findViewById(R.id.LinearLayout01);
                 viewHolder.row11 = convertView.findViewById(R.id.textname);
                 viewHolder.row22 = convertView.findViewById(R.id.textphone);
                 viewHolder.row33 = convertView.findViewById(R.id.textbal);
                 convertView.setTag(viewHolder);
             } 
             else 
             {
                  viewHolder = (ViewHolder) convertView.getTag();
             }
             final ChildNameBean rm=translst11.get(position);
             viewHolder.row11.setText(""+rm.getName1());
             
             viewHolder.row22.setText(""+rm.getPhoneNo1());
             viewHolder.row33.setText(""+rm.getChbal());
             
		    		
             viewHolder.LinearLayout01.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// The phone is written as stored, without cutting to 10
										// characters, so a longer number fails the proceed check.
										String mbonre=rm.getPhoneNo1().trim();
										tredtmobile33.setText(""+mbonre);
										childDialog.dismiss();
							    	}
								});
             return convertView;
         }
         public class ViewHolder
         {
    	     public LinearLayout LinearLayout01;
        	 public TextView  row11;
         	 public TextView  row22,row33;           		
         }
         
 		/**
 		 * Filters on a background thread in performFiltering, then swaps the shown list on the UI
 		 * thread in publishResults.
 		 */
 		private class RecordFilter extends Filter 
 		{

 		    @Override
 		    protected FilterResults performFiltering(CharSequence constraint) 
 		    {
 		        FilterResults results = new FilterResults();
 		        System.out.println("filter text===="+constraint);
 		        if (constraint != null && constraint.length() != 0) 
 		        {
 		            List<ChildNameBean> filterList= new ArrayList<ChildNameBean>();
				    for(ChildNameBean rlm : translst22)
 		            {
 		            	// Case-insensitive substring match on phone or name; typing "ab" keeps a
 		            	// child named "Abel" and any phone containing "ab".
 		            	if(rlm.getPhoneNo1().toUpperCase().contains(constraint.toString().toUpperCase()) || rlm.getName1().toUpperCase().contains(constraint.toString().toUpperCase()))
 		            	{
 		            		filterList.add(rlm);
 		            	}
            		}
 		            results.values = filterList;
 		            results.count = filterList.size();

 		        } 
 		        else 
 		        {
 		            // An empty or null query restores the full source list itself, not a copy.
 		            List<ChildNameBean> nlist = translst22;
 		            System.out.println("---------No need for filter--------");
 		            results.values = nlist;
 		            results.count = nlist.size();	
 		        }
 		        return results;
 		    }
 		    @Override
 		    protected void publishResults(CharSequence constraint,FilterResults results) 
 		    {
 		        // Both branches assign the result and refresh, so an empty match shows an empty
 		        // list.
 		        if (results.count == 0) 
 		        {
 		        	System.out.println("if results.count == 0");
 		            translst11 = (List<ChildNameBean>) results.values;
 		            TansAdapter2GPRS.this.notifyDataSetChanged();
 		        } 
 		        else 
 		        {
 		        	System.out.println("else results.count == 0");
 		            translst11 = (List<ChildNameBean>) results.values;
 		            TansAdapter2GPRS.this.notifyDataSetChanged();
 		        }	
 		    }
 		}
    }
 	/**
 	 * Same picker as TansAdapter2GPRS but for EditText targets; a tapped phone longer than 10
 	 * characters is cut to its last 10 before being written.
 	 */
 	public class TansAdapter2 extends BaseAdapter
    {
    	private Context context;
        private List<ChildNameBean> translst11,translst22;
        private LayoutInflater inflater;
        private Dialog childDialog;
        private Filter fRecords;
        private EditText tredtmobile33;
    	
    	public TansAdapter2(Context context, List<ChildNameBean> translst11,Dialog childDialog,final EditText tredtmobile33,List<ChildNameBean> translst22) 
        {
   		 	this.context = context;
          	this.translst11=translst11;
          	this. translst22=translst22;
          	this.childDialog=childDialog;
          	this.tredtmobile33=tredtmobile33;
          	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() 
        {
       	 return translst11.size();
        }
        @Override
        public Object getItem(int position) 
        {
       	 return translst11.get(position);
        }
        @Override
        public long getItemId(int position) 
        {
       	 return position;
        }
        public Filter getFilter()
       	{
           	if(fRecords == null) 
           	{
            		fRecords = new RecordFilter();
       		}	

       		return fRecords;
       	}
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ViewHolder viewHolder;
            if (convertView == null) 
            {
                convertView = inflater.inflate(R.layout.childrow,parent, false);
                viewHolder = new ViewHolder();
                viewHolder.LinearLayout01=convertView.findViewById(R.id.LinearLayout01);
                viewHolder.row11 = convertView.findViewById(R.id.textname);
                viewHolder.row22 = convertView.findViewById(R.id.textphone);
                viewHolder.row33 = convertView.findViewById(R.id.textbal);
                convertView.setTag(viewHolder);
            } 
            else 
            {
                 viewHolder = (ViewHolder) convertView.getTag();
            }
            final ChildNameBean rm=translst11.get(position);
            viewHolder.row11.setText(""+rm.getName1());
            
            viewHolder.row22.setText(""+rm.getPhoneNo1());
            viewHolder.row33.setText(""+rm.getChbal());
            
		    		
            viewHolder.LinearLayout01.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										String mbonre=rm.getPhoneNo1().trim();
										// For example "00123456789" (11 characters) becomes
										// "0123456789".
										if(mbonre.length()>10)
										{
											mbonre=mbonre.substring(mbonre.length()-10);	
										}
										// The dialog is dismissed before the text is set; the
										// field still receives the value because it belongs to the
										// fragment's view, not to the dialog.
										childDialog.dismiss();
										tredtmobile33.setText(""+mbonre);
										
							    	}
								});
            return convertView;
        }
        public class ViewHolder
        {
   	     public LinearLayout LinearLayout01;
       	 public TextView  row11;
        	 public TextView  row22,row33;           		
        }
        
		private class RecordFilter extends Filter 
		{

		    @Override
		    protected FilterResults performFiltering(CharSequence constraint) 
		    {
		        FilterResults results = new FilterResults();
		        System.out.println("filter text===="+constraint);
		        if (constraint != null && constraint.length() != 0) 
		        {
		            List<ChildNameBean> filterList= new ArrayList<ChildNameBean>();
				    for(ChildNameBean rlm : translst22)
		            {
		            	// Same case-insensitive name-or-phone match as the GPRS filter, checked
		            	// name first.
		            	if(rlm.getName1().toUpperCase().contains(constraint.toString().toUpperCase()) || rlm.getPhoneNo1().toUpperCase().contains(constraint.toString().toUpperCase()))
		            	{
		            		filterList.add(rlm);
		            	}
           		}
		            results.values = filterList;
		            results.count = filterList.size();

		        } 
		        else 
		        {
		            List<ChildNameBean> nlist = translst22;
		            System.out.println("---------No need for filter--------");
		            results.values = nlist;
		            results.count = nlist.size();	
		        }
		        return results;
		    }
		    @Override
		    protected void publishResults(CharSequence constraint,FilterResults results) 
		    {
		        if (results.count == 0) 
		        {
		        	System.out.println("if results.count == 0");
		            translst11 = (List<ChildNameBean>) results.values;
		            TansAdapter2.this.notifyDataSetChanged();
		        } 
		        else 
		        {
		        	System.out.println("else results.count == 0");
		            translst11 = (List<ChildNameBean>) results.values;
		            TansAdapter2.this.notifyDataSetChanged();
		        }	
		    }
		}
    }
 	/**
 	 * Feeds the banner pager: each page inflates one image layout and loads Apputils.IMG_PATH
 	 * joined with the image name.
 	 */
 	public class SlidingImage_Adapter extends PagerAdapter {

	    private ArrayList<String> IMAGES,url;
	    private LayoutInflater inflater;
	    private Context context;
	     
	    public SlidingImage_Adapter(Context context,ArrayList<String> IMAGES) {
	        this.context = context;
	        this.IMAGES=IMAGES;
	        this.url=url;
	        inflater = LayoutInflater.from(context);
	    }
	     
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes the page view the pager handed back, matching the addView in
	        // instantiateItem.
	        container.removeView((View) object);
	    }
	     
	    @Override
	    public int getCount() {
	        return IMAGES.size();
	    }
	     
	    @Override
	    public Object instantiateItem(ViewGroup view, final int position) {
	        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
	 
	        ImageView imageView = imageLayout.findViewById(R.id.image);
	        
	        String url1 = IMAGES.get(position);
	        // Uses the outer fragment's activity for Glide, so it depends on the fragment being
	        // attached when a page is created.
	        Glide.with(getActivity())
			.load(Apputils.IMG_PATH+url1)
			.into(imageView);
	         
	        // Inserting at index 0 is fine because the pager lays pages out by position, not by
	        // child order.
	        view.addView(imageLayout, 0);
	         
	        return imageLayout;
	    }
	 
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // A page belongs to its object only when it is the very view returned by
	        // instantiateItem.
	        return view.equals(object);
	    }
	 
	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {
	    }
	     
	    @Override
	    public Parcelable saveState() {
	        // Returning null means the pager keeps no adapter state across recreation;
	        // restoreState likewise ignores what it is given.
	        return null;
	    }
	     
	}
}
