/*
 * Builds a screen where the user picks an operator entry from a spinner, enters a number (typed or
 * picked from the phone's contacts) and taps a lookup button for customer details, validity or
 * balance. The spinner position decides which button rows and extra inputs are visible, and each
 * button checks the input, fills a URL template and calls one lookup method. Every lookup method
 * shows a progress dialog, runs the HTTP GET on a new thread, then posts a message to a Handler
 * created on the calling thread, which parses the JSON reply and shows it in a dialog or toast.
 * One lookup takes two steps: an OTP request whose success opens an OTP entry dialog, which then
 * starts a second request whose result fills a details dialog.
 */
package com.mobile.rechargeforum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMplanextra extends Fragment{
	/**
	 * Button rows, one per operator group; onItemSelected shows at most one of them at a time.
	 */
	private TableRow tableRowbsnl,tableRowjio,tableRowvodafone;
	/**
	 * Lookup buttons; each click handler reads rechedtmobile, checks its length and starts the
	 * matching lookup method.
	 */
	private Button mplanbsnlcustinfo,mplanbsnlvalidity,mplanjiocustinfo,mplanjiocustinfootp,mplanvodavalidity;
	/**
	 * Context taken from the container in onCreateView and used for every dialog, toast, adapter
	 * and the contacts query, so it is null until the view has been created.
	 */
	private Context contfrggrech;	
	private View rootView;
	/**
	 * The OTP entry dialog currently shown, if any; showOTPdialog dismisses the previous one
	 * before replacing it, and the send and cancel buttons dismiss it.
	 */
	private Dialog viewDialog112;
	/**
	 * Operator labels shown in rechspinoperator; index 0 is a placeholder that hides every lookup
	 * row. The listeners compare these labels with equalsIgnoreCase, so renaming an entry here
	 * means changing the matching checks too.
	 */
	private final String[] mobileProviderArray = {"Select Operator","VODAFONE","JIO","BSNL Prepaid","BSNL Postpaid","BSNL Landline"};
	/**
	 * Images handed to CustomAdapter together with mobileProviderArray and paired with it by
	 * index, so both arrays must keep the same length and order.
	 */
	private final Integer[] mobileProviderArrayImages = {0,R.drawable.vodafon_rgh,R.drawable.jiom,R.drawable.bsnl_rgh,R.drawable.bsnl_rgh,R.drawable.bsnl_rgh};
	/**
	 * Circle names shown in rechspincicle; the selected position is used directly as an index into
	 * circlebsnlcode, so the two arrays must stay parallel (38 entries each).
	 */
	private final String[] circlebsnlname = {"Andaman and Nicobar","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Chandigarh","Chennai","Daman and Diu","Dadra and Nagar Haveli","Gujarat","Goa","Haryana","HimachalPradesh","Jammu and Kashmir","Jharkhand","Karnataka","Kerala","Kolkata","Lakshadweep","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Odisha","Punjab","Puducherry","Rajasthan","Sikkim","Tamilnadu","Telangana","Tripura","UP East","UP West","Uttarakhand","West Bengal"};
	/**
	 * Circle codes sent as the circle parameter of the prepaid customer-info and validity
	 * requests; selecting position 1 in the circle spinner sends "AP".
	 */
	private final String[] circlebsnlcode = {"AN","AP","AR","AS","BH","CG","CD","CH","DD","DN","GJ","GA","HR","HP","JK","JH","KA","KE","KOL","LD","MP","MH","MN","ML","MZ","NL","OR","PB","PY","RJ","SK","TN","TS","TR","UE","UW","UL","WB"};
	/**
	 * Image entries for the circle spinner, one per name in circlebsnlname, passed to
	 * CustomAdapter alongside it.
	 */
	private final Integer[] circlebsnlimg = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	/**
	 * Contacts loaded by FetchFromContact, cleared and refilled on each call, then sorted by name.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Row texts of the form name, newline, number that back the contact list adapter; the row
     * click handler depends on that newline to split off the number.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    /**
     * Digits-only number picked from the contact list; it is set and cleared within a single row
     * click, so it carries nothing between clicks.
     */
    private String fetchednumberc = "";
    /**
     * Text of the last clicked contact row from its first newline onward; FetchFromContact returns
     * whatever it holds when the picker opens.
     */
    private String cnumberc = "";
    /**
     * Inflates the layout, wires the operator and circle spinners and attaches one listener per
     * button; every lookup starts from these listeners, so the lookup methods rely on contfrggrech
     * being set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {	  
        rootView = inflater.inflate(R.layout.mplanextramenu, container, false);
        Apputils.pagepos=7;
        // contfrggrech has to be assigned before the adapters and listeners below use it.
        contfrggrech=container.getContext();
        // On API levels above GINGERBREAD this lifts StrictMode's thread checks for the calling
        // thread, so disk or network work on the main thread is not reported.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();			
			StrictMode.setThreadPolicy(policy);
		}
		final Spinner spinrech = rootView.findViewById(R.id.rechspinoperator);
		// CustomAdapter receives labels and images as parallel arrays; the positions of this
		// spinner index mobileProviderArray in every listener below.
		CustomAdapter cusrecharge = new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
		spinrech.setAdapter(cusrecharge);
		final LinearLayout linlaycircle = rootView.findViewById(R.id.linlaycircle);
		
		final Spinner rechspincicle = rootView.findViewById(R.id.rechspincicle);		
		// The circle spinner is visible only for the prepaid entry, but its selected position is
		// read whenever a prepaid customer-info or validity request is built.
		CustomAdapter cuscircle = new CustomAdapter(contfrggrech, R.layout.spinner, circlebsnlname, circlebsnlimg);
		rechspincicle.setAdapter(cuscircle);
		
		final EditText rechedtmobile = rootView.findViewById(R.id.rechedtmobile);
		final LinearLayout linlaystdcode = rootView.findViewById(R.id.linlaystdcode);
		final EditText rechedtmobilestdcd = rootView.findViewById(R.id.rechedtmobilestdcd);
		
		Button rechbtnphbook = rootView.findViewById(R.id.rechbtnphbook);
				
		tableRowbsnl = rootView.findViewById(R.id.tableRowbsnl);		
		mplanbsnlcustinfo = rootView.findViewById(R.id.mplanbsnlcustinfo);
		mplanbsnlvalidity = rootView.findViewById(R.id.mplanbsnlvalidity);		
		tableRowjio = rootView.findViewById(R.id.tableRowjio);
		mplanjiocustinfo = rootView.findViewById(R.id.mplanjiocustinfo);
		mplanjiocustinfootp = rootView.findViewById(R.id.mplanjiocustinfootp);
		tableRowvodafone = rootView.findViewById(R.id.tableRowvodafone);
		mplanvodavalidity = rootView.findViewById(R.id.mplanvodavalidity);
				
		// Position 0 hides every row; positions 1 and 2 each show their own button row; positions
		// 3, 4 and 5 share tableRowbsnl and differ in which extra inputs and buttons they show.
		spinrech.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,int pos, long id) {
				String selitm = mobileProviderArray[pos].trim();
				// The placeholder is recognised by its index, not by its label.
				if(pos==0)
				{					
					tableRowbsnl.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.GONE);
					tableRowvodafone.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.GONE);
					rechedtmobile.setHint("Mobile Number");
				}				
				else if(selitm.equalsIgnoreCase("VODAFONE"))
				{
					tableRowbsnl.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.GONE);
					tableRowvodafone.setVisibility(View.VISIBLE);
					rechedtmobile.setHint("Mobile Number");
				}
				else if(selitm.equalsIgnoreCase("JIO"))
				{
					tableRowbsnl.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.VISIBLE);
					tableRowvodafone.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.GONE);
					rechedtmobile.setHint("Mobile Number");
				}				
				else if(selitm.equalsIgnoreCase("BSNL Prepaid"))
				{					
					tableRowbsnl.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
					tableRowvodafone.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.VISIBLE);
					
					mplanbsnlcustinfo.setVisibility(View.VISIBLE);
					mplanbsnlvalidity.setVisibility(View.VISIBLE);
					rechedtmobile.setHint("Mobile Number");
				}
				else if(selitm.equalsIgnoreCase("BSNL Postpaid"))
				{
					tableRowbsnl.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
					tableRowvodafone.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.GONE);
					
					mplanbsnlcustinfo.setVisibility(View.VISIBLE);
					mplanbsnlvalidity.setVisibility(View.GONE);
					rechedtmobile.setHint("Mobile Number");
				}				
				else if(selitm.equalsIgnoreCase("BSNL Landline"))
				{
					tableRowbsnl.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
					tableRowvodafone.setVisibility(View.GONE);
					linlaycircle.setVisibility(View.GONE);
					linlaystdcode.setVisibility(View.VISIBLE);
					
					mplanbsnlcustinfo.setVisibility(View.VISIBLE);
					mplanbsnlvalidity.setVisibility(View.GONE);
					rechedtmobile.setHint("Landline Number");
				}				
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Dispatches on the spinner's current position at click time; positions 0 to 2 match no
		// branch, so a click then does nothing.
		mplanbsnlcustinfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				int pos = spinrech.getSelectedItemPosition();
				String selitm = mobileProviderArray[pos];
				if(selitm.equalsIgnoreCase("BSNL Prepaid"))
				{
					String bsnlnum = rechedtmobile.getText().toString().trim();
					// Only the length of the trimmed text is checked: exactly ten characters pass,
					// digits or not, while 9 or 11 characters show the toast and stop.
					if(bsnlnum.length()!=10)
					{
						Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
						toast.show();
						return;
					}
					// The circle position indexes circlebsnlcode directly, which is why the two
					// circle arrays must stay parallel.
					int pos2 = rechspincicle.getSelectedItemPosition();
					String circ = circlebsnlcode[pos2];
					// The parameters after Url= are joined by %7C, the percent-encoded pipe, so
					// they travel as one query value; <mobi> and <cir> are placeholders filled
					// below.
					String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
					// replaceAll treats $ and backslash in a replacement specially, but URLEncoder
					// output holds only letters, digits and the characters % + . - * _, so the
					// encoded value is inserted literally.
					bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
					bsnlcustinfo = bsnlcustinfo.replaceAll("<cir>",URLEncoder.encode(circ));
					bsnlPrepaid(bsnlcustinfo,bsnlnum);
				}
				else if(selitm.equalsIgnoreCase("BSNL Postpaid"))
				{
					String bsnlnum = rechedtmobile.getText().toString().trim();
					if(bsnlnum.length()!=10)
					{
						Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
						toast.show();
						return;
					}
					// The postpaid template has no circle parameter, so the circle spinner is not
					// read here.
					String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
					bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));					
					bsnlPostpaid(bsnlcustinfo,bsnlnum);
				}
				else if(selitm.equalsIgnoreCase("BSNL Landline"))
				{
					String bsnlnum = rechedtmobile.getText().toString().trim();
					// Landline numbers need six or more characters, a looser rule than the
					// ten-character mobile check.
					if(bsnlnum.length()<=5)
					{
						Toast toast=Toast.makeText(contfrggrech, "Invalid Landline Number.", Toast.LENGTH_LONG);				
						toast.show();
						return;
					}
					String bsnlstd = rechedtmobilestdcd.getText().toString().trim();
					// The STD code needs at least two characters; an empty or one-character code
					// shows the toast and stops.
					if(bsnlstd.length()<=1)
					{
						Toast toast=Toast.makeText(contfrggrech, "Invalid STD Code.", Toast.LENGTH_LONG);				
						toast.show();
						return;
					}
					// whlno is only display text for the result dialog, for example STD "080" and
					// number "2345678" give "080 - 2345678"; the request sends the two parts
					// separately.
					String whlno = bsnlstd + " - "+bsnlnum;
					String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
					bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
					bsnlcustinfo = bsnlcustinfo.replaceAll("<stdcd>",URLEncoder.encode(bsnlstd));
					bsnlLandline(bsnlcustinfo,whlno);
				}
			}
		});
		
		// This button is shown only for the prepaid entry, so the handler reads the circle without
		// checking the operator position.
		mplanbsnlvalidity.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String bsnlnum = rechedtmobile.getText().toString().trim();
				if(bsnlnum.length()!=10)
				{
					Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
					toast.show();
					return;
				}
				int pos2 = rechspincicle.getSelectedItemPosition();
				String circ = circlebsnlcode[pos2];
				// Same parameters as the prepaid customer-info request, sent to a different
				// endpoint path.
				String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
				bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
				bsnlcustinfo = bsnlcustinfo.replaceAll("<cir>",URLEncoder.encode(circ));
				bsnlValidity(bsnlcustinfo,bsnlnum);
			}
		});
		
		// Single-request name lookup; jioName shows the result.
		mplanjiocustinfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String bsnlnum = rechedtmobile.getText().toString().trim();
				if(bsnlnum.length()!=10)
				{
					Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
					toast.show();
					return;
				}
				String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
				bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
				jioName(bsnlcustinfo,bsnlnum);
			}
		});
		
		// First step of the two-step flow: this request asks for an OTP, and showOTPdialog with
		// doRequestOTP complete it.
		mplanjiocustinfootp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String bsnlnum = rechedtmobile.getText().toString().trim();
				if(bsnlnum.length()!=10)
				{
					Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
					toast.show();
					return;
				}
				// This template carries only the number, with no operator parameter.
				String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
				bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
				jioOtp(bsnlcustinfo,bsnlnum);
			}
		});
		
		// Validity lookup for the index-1 entry; the fixed operator value in the template selects
		// it, not the spinner.
		mplanvodavalidity.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String bsnlnum = rechedtmobile.getText().toString().trim();
				if(bsnlnum.length()!=10)
				{
					Toast toast=Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG);				
					toast.show();
					return;
				}
				String bsnlcustinfo = "https://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
				bsnlcustinfo = bsnlcustinfo.replaceAll("<mobi>",URLEncoder.encode(bsnlnum));
				vodaValidity(bsnlcustinfo,bsnlnum);
			}
		});
		
		// Opens the contact picker; the chosen number reaches rechedtmobile through the list's
		// click listener, not through the return value.
		rechbtnphbook.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The returned string is read before the user can pick a contact, so it is
				// discarded.
				@SuppressWarnings("unused")
				String ph = FetchFromContact(rechedtmobile);
			}
		});
		
		return rootView;
    }
    //---------------------------------jio OTP--------------------------------------
    protected void jioOtp(String bsnlcustinfo,final String mob) {
		// Sends the OTP request and, back on the handler's thread, toasts each record's desc; a
		// status of "1" opens the OTP entry dialog for mob. The progress dialog is dismissed only
		// in the handler, so it stays up until the request finishes or fails.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending OTP!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// The Thread subclass carries its own resp and message fields; run writes them on the
		// worker thread and the handler reads them after sendMessage hands the message over.
		new Thread() {
			String resp = "";
			// Message.obtain takes a message from the global pool; it is filled in run and sent to
			// the handler once.
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	// The blocking GET runs here, on the new thread rather than the one that
		        	// created the handler.
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        // Field initializers run while the thread object is constructed inside jioOtp, so this
	        // no-argument Handler binds to the calling thread's Looper, the main thread when
	        // reached from a click, and handleMessage can show dialogs and toasts.
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	// An empty resp covers both a failed request and an empty reply.
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				// Wrapping the reply in brackets lets JSONArray parse a single
                				// top-level object; a reply such as {"status":"1",...} becomes a
                				// one-element array and the loop runs once.
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				String status = "";
                    	    	String desc = "";
            					for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        status = c1.getString("status").trim();					            						
            				        String records = c1.getString("records").trim();
            				        // records is read as a string and parsed again; it is not
            				        // wrapped here, so a records value holding a single object
            				        // throws and ends in the catch toast.
            				        JSONArray j2 = new JSONArray(records);
            				        for (int z2=0; z2<j2.length(); z2++) {
            				        	JSONObject c2 = j2.getJSONObject(z2);
            				        	desc = c2.getString("desc").trim();
            				        	// Each record's desc is toasted whatever the status is.
            				        	Toast toast=Toast.makeText(contfrggrech, ""+desc, Toast.LENGTH_LONG);				
                    			       toast.show();
            				        	// With status "1" the OTP dialog opens once per record;
            				        	// showOTPdialog dismisses any earlier one, so only the
            				        	// last stays on screen.
            				        	if(status.equalsIgnoreCase("1"))
        		                	    {
            				        		showOTPdialog(mob);
        			                	}
            				        }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}
    
    /**
     * Shows a non-cancelable OTP entry dialog for mob; send builds the verification URL from mob
     * and the typed OTP and calls doRequestOTP, cancel only closes the dialog.
     */
    private void showOTPdialog(final String mob) {
    	// Dismisses the previous OTP dialog first; on the first call viewDialog112 is null and the
    	// resulting exception is swallowed.
    	try {
			viewDialog112.dismiss();
		} catch (Exception e2) {
		}
    	viewDialog112 = new Dialog(contfrggrech);
		// FLAG_DIM_BEHIND dims the screen under the dialog; FEATURE_NO_TITLE is requested before
		// setContentView, which Dialog requires.
		viewDialog112.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);	        
    	viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	LayoutInflater inflater = (LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.otp, null);
        viewDialog112.setContentView(dialoglayout);			 
        // Not cancelable, so back presses and outside taps leave it open; only send or cancel
        // close it.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);			 			 
        viewDialog112.show();
        
        final EditText edtotp = dialoglayout.findViewById(R.id.edtotp);
        Button btnotpsend = dialoglayout.findViewById(R.id.btnotpsend);
        Button btnotpcancel = dialoglayout.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = dialoglayout.findViewById(R.id.btnotpsendresend);
        // The resend button of the otp layout is hidden for this flow.
        btnotpsendresend.setVisibility(View.GONE);
        btnotpsend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				String otp = edtotp.getText().toString().trim();
				// Any non-empty trimmed OTP is accepted; its length and characters are not checked
				// here.
				if(otp.length()<=0)
				{
					Toast.makeText(contfrggrech, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
				}				
				// Both placeholders are filled with URLEncoder output, which replaceAll inserts
				// literally.
				String url = "https://plans.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    			url = url.replaceAll("<mobi>",URLEncoder.encode(mob));
    			url = url.replaceAll("<otp>",URLEncoder.encode(otp));
    			// doRequestOTP declares Exception; a failure while starting it is printed and the
    			// dialog still closes.
    			try {
					doRequestOTP(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The OTP dialog closes as soon as the request starts; results arrive later in a
				// separate details dialog.
				viewDialog112.dismiss();
			}
		});
        btnotpcancel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				viewDialog112.dismiss();
			}
		});
    }
    
    /**
     * Sends the OTP verification request and, for each record in the reply, shows a full-screen
     * details dialog with name, plan, balance with remaining data, and validity.
     */
    private void doRequestOTP(final String url) throws Exception{
    	// ProgressDialog.show already displays the dialog; the setMessage and show calls after it
    	// keep it showing with the same text.
    	final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
    	progressDialog.setMessage("Please Wait...");
		progressDialog.show();
    	// Same thread-and-handler pattern as jioOtp, except that the message is obtained and
    	// filled at the end of run.
    	new Thread() {
    		String res = "";
            public void run() {
            	try {
                	res = CustomHttpClient.executeHttpGet(url);
                	System.out.println("oper=="+res);
            	} catch (Exception e) {			
    				res = "";
    				e.printStackTrace();
    			}
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);	            	
            }
            // Built while the thread object is constructed on the caller's thread, so
            // handleMessage runs on that thread's Looper.
            private Handler grpmessageHandler2 = new Handler()
            {
            	@Override
                public void handleMessage(Message msg)
                {
	    	        super.handleMessage(msg);	    	        
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!res.equalsIgnoreCase(""))
                		{
                			try
                            {
                				// Brackets turn a single reply object into a one-element array for
                				// the loop below.
                				String st1 = "["+ res + "]";
    			            	JSONArray j1 = new JSONArray(st1);
    			            	String tel = "";
    	                        
    	                        String CustomerName = "";
    	                        String PlanName = "";
    	                        String Balance = "";
    	                        String RemainingData = "";
    	                        String PlanVal = "";
    	                        
    							for (int z=0; z<j1.length(); z++) {
    								JSONObject c1 = j1.getJSONObject(z);					            						
    						        tel = c1.getString("tel").trim();					            						
    						        // The value is discarded, but getString throws JSONException
    						        // when the key is absent, so a reply without operator ends in
    						        // the catch toast.
    						        c1.getString("operator").trim();
    						        String records = c1.getString("records").trim();
    						        // records is not wrapped here, so it must already be a JSON
    						        // array.
    						        JSONArray jay = new JSONArray(records);
    						        for (int z2=0; z2<jay.length(); z2++) {
    						        	JSONObject c2 = jay.getJSONObject(z2);
    		    				        // Every field is read with getString, so one missing key
    		    				        // aborts the rest of the reply into the catch branch, even
    		    				        // after earlier records already opened dialogs.
    		    				        CustomerName = c2.getString("CustomerName").trim();
        	                        	PlanName = c2.getString("PlanName").trim();
        	                        	Balance = c2.getString("Balance").trim();
        	                        	RemainingData = c2.getString("RemainingData").trim();
        	                        	PlanVal = c2.getString("PlanVal").trim();
    		    				        
    						        	// One dialog per record; a reply with several records
    						        	// stacks several dialogs.
    						        	final Dialog cinfdialog = new Dialog(contfrggrech);
    		                        	cinfdialog.getWindow();
    		                        	cinfdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		                        	cinfdialog.setContentView(R.layout.dthcustinfodialog);			 
    		                        	cinfdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);			 			 
    		                        	cinfdialog.setCancelable(true);			        
    		                        	TextView textcustinfottl = cinfdialog.findViewById(R.id.textcustinfottl);
    		                        	TextView textdthoperator = cinfdialog.findViewById(R.id.textdthoperator);
    		                        	TextView textdthcustname = cinfdialog.findViewById(R.id.textdthcustname);
    		                        	TextView textdthstatus = cinfdialog.findViewById(R.id.textdthstatus);			        
    		                        	TextView textdthmonthrech = cinfdialog.findViewById(R.id.textdthmonthrech);
    		                        	TextView textdthbalance = cinfdialog.findViewById(R.id.textdthbalance);
    		                        	TextView textdthplan = cinfdialog.findViewById(R.id.textdthplan);
    		                        	TextView textdthnextrech = cinfdialog.findViewById(R.id.textdthnextrech);
    		                        	Button textdthcustclose = cinfdialog.findViewById(R.id.textdthcustclose);
    		                        	
    		                        	textcustinfottl.setText("JIO Cust Info");
    		                        	
    		                        	// tel comes from the outer object and labels the operator
    		                        	// line.
    		                        	String operT = tel +" - RelianceJio";			                        
    		                        	textdthoperator.setText(operT);			                        
    		                        	textdthcustname.setText("Name : "+CustomerName);
    		                        	textdthstatus.setText("Plan : "+PlanName);
    		                        	// Balance and RemainingData share one line separated by a
    		                        	// space, for example "Balance : 50 1.5GB".
    		                        	String monthrech = "Balance : "+Balance + " " + RemainingData;			                        
    		                        	textdthmonthrech.setText(monthrech);
    		                        	String balnc = "Validity : "+PlanVal;
    		                        	textdthbalance.setText(balnc);
    		                        	// This path fills only the first four value rows of the
    		                        	// shared layout, so the remaining two are hidden.
    		                        	textdthplan.setVisibility(View.GONE);
    		                        	textdthnextrech.setVisibility(View.GONE);
    		                        	textdthcustclose.setOnClickListener(new OnClickListener() {
    		        						@Override
    		        						public void onClick(View view) {
    		        							cinfdialog.dismiss();
    		        						}
    		        					});
    		                        	cinfdialog.show();
    						        }
    			                }
    		            	}
    		            	catch (Exception e) {	
    						e.printStackTrace();
    						// Reached on parse errors and missing keys; the text is the same as
    						// for an empty reply.
    						Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
    					}
                    }
            	    else
            	    {
            	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
            	    }
	    	        }
                }
            };
    	}.start();
    }
    
    //---------------------------------------------BSNL Validity------------------------------------------------------
    protected void bsnlValidity(String bsnlcustinfo,final String mob) {
		// Prepaid validity lookup: each record's desc is shown in an info dialog headed with mob.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// Same pattern as jioOtp: the GET runs on the new thread, and the Handler, built on the
		// caller's thread, parses and shows the result.
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	// The progress dialog is dismissed before parsing, so it closes even when
	    	        	// parsing throws.
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        String records = c1.getString("records").trim();
	            				    // A records value without '[' is treated as one object and
	            				    // wrapped, so {"desc":"x"} becomes [{"desc":"x"}]; a '['
	            				    // anywhere in the text, even inside a string, skips the wrap.
	            				    if(!records.contains("["))
                	        		{
                	        			records = "["+records+"]";
                	        		}
	            				    JSONArray j2 = new JSONArray(records);
	            				    for (int z2=0; z2<j2.length(); z2++) {
	            				    	JSONObject c2 = j2.getJSONObject(z2);
	            				    	String desc = c2.getString("desc").trim();
	            				    	String info = "BSNL Validity\n"+mob+"\n"+"Description :\n"+desc;
                				    	// getInfoDialog opens a new dialog per record, so a reply
                				    	// with three records stacks three dialogs.
                				    	getInfoDialog(info,"BSNL Validity");
	            				    }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	// Parse failures and missing desc keys show the same message as an
                            	// empty reply.
                            	Toast.makeText(contfrggrech, "Validity Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Validity Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}
	//-----------------------------------------BSNL LANDLINE-----------------------------------------------------
    protected void bsnlLandline(String bsnlcustinfo, final String whlno) {
		// Landline customer info: whlno is display text only, and each record's customerName,
		// dueAmount and dueDate are shown together in one info dialog.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		// Only this progress dialog sets an icon; otherwise it matches the other lookups.
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{	    	        		
                			try
                            {
                				resp = "["+resp+"]";
	            				JSONArray j1 = new JSONArray(resp);	            				
	        					for (int z=0; z<j1.length(); z++) {
	        						JSONObject c1 = j1.getJSONObject(z);			            						
	        				        String records = c1.getString("records").trim();
	        				        // records is parsed as an array without the single-object wrap
	        				        // used by the validity and postpaid paths.
	        				        JSONArray j2 = new JSONArray(records);	        				        
	        				        for (int z2=0; z2<j2.length(); z2++) {
	        				        	JSONObject c2 = j2.getJSONObject(z2);
	        				        	
	        				        	// These keys are spelled in lower camel case
	        				        	// (customerName), unlike the CustomerName key read by the
	        				        	// name lookups; any missing key throws into the catch
	        				        	// toast.
	        				        	String	customerName = c2.getString("customerName").trim();
	        				        	String dueAmount = c2.getString("dueAmount").trim();
	        				        	String	dueDate = c2.getString("dueDate").trim();
	        				        	
	        				        	// Labels and values alternate on separate lines in the
	        				        	// dialog text.
	        				        	String info = "BSNL Landline\n"+whlno+"\nCustomer Name :\n"+customerName+"\nDue Amount :\n"+dueAmount+"\nDue Date :\n"+dueDate;
									 	getInfoDialog(info,"BSNL Landline Cust Info");											        				        	
	        				        }
	        					}
                            }
                			catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {
                	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                	    }
            		}
            }
	        };
	    }.start();
	}
    //---------------------------------------BSNL Postpaid----------------------------------
    protected void bsnlPostpaid(String bsnlcustinfo, final String mob) {
		// Postpaid customer info: each record's desc is shown with mob in an info dialog.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        // tel and operator are read and discarded; getString throws
            				        // when either key is missing, so such replies end in the catch
            				        // toast.
            				        c1.getString("tel").trim();					            						
            				        c1.getString("operator").trim();
            				        String records = c1.getString("records").trim();
	            				    // Single-object records are wrapped into an array, the same
	            				    // rule as in bsnlValidity.
	            				    if(!records.contains("["))
                	        		{
                	        			records = "["+records+"]";
                	        		}
            				        JSONArray j2 = new JSONArray(records);            				        
	            				    for (int z2=0; z2<j2.length(); z2++) {
	            				    	JSONObject c2 = j2.getJSONObject(z2);
	            				    	String desc = c2.getString("desc").trim();
	            				    	String info = "BSNL Postpaid\n"+mob+"\nDesc :\n"+desc;
	            				    	getInfoDialog(info,"BSNL Postpaid Cust Info");
	            				    }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}    
	//------------------------------------BSNL Prepaid-------------------------------------------------------    
	protected void bsnlPrepaid(String bsnlcustinfo,final String mob) {
		// Prepaid customer info; parsing matches bsnlPostpaid except that tel and operator are not
		// required.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        String records = c1.getString("records").trim();
	            				    // Same wrap rule for a records value holding a single object.
	            				    if(!records.contains("["))
                	        		{
                	        			records = "["+records+"]";
                	        		}
            				        JSONArray j2 = new JSONArray(records);            				        
	            				    for (int z2=0; z2<j2.length(); z2++) {
	            				    	JSONObject c2 = j2.getJSONObject(z2);
	            				    	String desc = c2.getString("desc").trim();
	            				    	// Only desc is shown; any other fields of the record are
	            				    	// ignored.
	            				    	String info = "BSNL Prepaid\n"+mob+"\nDescription :\n"+desc;
	            				    	getInfoDialog(info,"BSNL Prepaid Cust Info");
	            				    }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}
    //--------------------------------------Jio------------------------------------------------------
	protected void jioName(String bsnlcustinfo, final String mob) {
		// Name lookup: each record's CustomerName is shown with mob in an info dialog.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        String records = c1.getString("records").trim();
	            				    // No wrap here: records must already be an array, or parsing
	            				    // throws into the catch toast.
	            				    JSONArray j2 = new JSONArray(records);
	            				    for (int z2=0; z2<j2.length(); z2++) {
	            				    	JSONObject c2 = j2.getJSONObject(z2);
	            				    	String custnam = c2.getString("CustomerName").trim();
	            				    	String info = "RelianceJio\n"+mob+"\nCustomer Name :\n"+custnam;
            				        	getInfoDialog(info,"RelianceJio");
	            				    }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}
    //---------------------------------------------vodafone------------------------------------------------------
	protected void vodaValidity(String bsnlcustinfo,final String mob) {
		// Validity lookup for the index-1 entry; each record supplies a balance type, expiry date
		// and balance.
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
	        public void run() {
	        	try {
		        	grpresp.what = 2;
		        	resp = CustomHttpClient.executeHttpGet(bsnlcustinfo);
		        	System.out.println("oper=="+resp);
		        	Bundle b = new Bundle();
		    		b.putString("text", "");
		    		grpresp.setData(b);
	        	} catch (Exception e) {			
					Bundle b = new Bundle();
		    		b.putString("text", "");
					grpresp.setData(b);
					e.printStackTrace();
					resp = "";
				}	                
                grpmessageHandler2.sendMessage(grpresp);        	
	        }
	        private Handler grpmessageHandler2 = new Handler()
	        {
	        	@Override
	            public void handleMessage(Message msg)
	            {
	    	        super.handleMessage(msg);
	    	        if(msg.what == 2)       		    	        	
	    	        {	
	    	        	progressDialog.dismiss();
	    	        	if(!resp.equalsIgnoreCase(""))
                		{
                			try
                            {
                				resp = "["+resp+"]";
                				JSONArray j1 = new JSONArray(resp);
                				for (int z=0; z<j1.length(); z++) {
            						JSONObject c1 = j1.getJSONObject(z);					            						
            				        String records = c1.getString("records").trim();
	            				    // Single-object records are wrapped, as in the other validity
	            				    // path.
	            				    if(!records.contains("["))
                	        		{
                	        			records = "["+records+"]";
                	        		}
	            				    JSONArray j2 = new JSONArray(records);
	            				    for (int z2=0; z2<j2.length(); z2++) {
	            				    	JSONObject c2 = j2.getJSONObject(z2);
	            				    	
	            				    	// All three keys are required in each record; one missing
	            				    	// key aborts the remaining records into the catch toast.
	            				    	String Balancetype = c2.getString("Balancetype").trim();
	            				    	String ExpiryDate = c2.getString("ExpiryDate").trim();
	            				    	String Balance = c2.getString("Balance").trim();
	            				    	
	            				    	String info = "Vodafone Validity\n"+mob+"\n"+"Balancetype : "+Balancetype+"\nExpiryDate : "+ExpiryDate+"\nBalance : "+Balance;
	            				    	getInfoDialog(info,"Vodafone Validity");
	            				    }
            					}
                            }
                            catch (Exception e) {	
                            	e.printStackTrace();
                            	Toast.makeText(contfrggrech, "Validity Not Available", Toast.LENGTH_LONG).show();
                            }
                		}
                	    else
                	    {	
                	    	Toast.makeText(contfrggrech, "Validity Not Available", Toast.LENGTH_LONG).show();
                	    }			    	    
	    	        }
	            }
	        };
	    }.start();
	}
	//---------------------------------------------------------------------------------------------
	   private void getInfoDialog(String msg, String title) {
			 // Shows msg under title in a non-cancelable dialog whose OK and cancel buttons both
			 // just dismiss it; every lookup result except the OTP details passes through here.
			 final Dialog dialogg22 = new Dialog(contfrggrech);
				dialogg22.getWindow();
				// FEATURE_NO_TITLE must be requested before setContentView; the title goes into
				// the layout's own TextView instead.
				dialogg22.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogg22.setContentView(R.layout.customdialog);			 
				dialogg22.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);			 			 
				TextView tit = dialogg22.findViewById(R.id.textViewtitle1);
				tit.setText(""+title);
				TextView msgg = dialogg22.findViewById(R.id.textViewmsg1);
				msgg.setText(msg);
				// ScrollingMovementMethod lets long messages scroll inside the TextView.
				msgg.setMovementMethod(new ScrollingMovementMethod());
				// Back presses and outside taps are ignored, so the two buttons are the only way
				// to close it.
				dialogg22.setCancelable(false);
				Button ok1 = dialogg22.findViewById(R.id.BTN_OK1);
				Button cancel = dialogg22.findViewById(R.id.BTN_CANCEL1);
				ok1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogg22.dismiss();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					
					@Override 
					public void onClick(View v) {
						dialogg22.dismiss();
					}
				});
				dialogg22.show();
				
		}
    //-----------------------------------------------------------------------------------------------
	public String FetchFromContact(final EditText edtmob)
    {
		// Shows a full-screen contact picker built from every phone row in the contacts provider;
		// tapping a row writes at most its last ten digits into edtmob, and typing in the search
		// field filters the list.
		final Dialog viewDialog1123 = new Dialog(contfrggrech);
		viewDialog1123.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialoglayout);
        viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        
        ListView ListView111 = dialoglayout.findViewById(R.id.ListView01);
        
        // Cleared so repeated openings don't duplicate rows; both lists are fields shared with the
        // adapter.
        listc.clear();
        nameListc.clear();
        
        // Queries every phone-number row with all columns, so a contact with several numbers
        // yields one row per number; reading it needs the READ_CONTACTS permission.
        Cursor phones = contfrggrech.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext())
        {
        	String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        	String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        	ContactBean cbean = new ContactBean();
        	cbean.setName(name);
        	cbean.setPhoneNo(phoneNumber);
        	listc.add(cbean);
        	// The newline joins name and number so the click handler can split them again.
        	nameListc.add(name+"\n"+phoneNumber);
        }
        phones.close();
        
        // The adapter is backed by nameListc itself, so sorting that list below and calling
        // notifyDataSetChanged reorders the shown rows.
        adapterc=new ArrayAdapter<String>(contfrggrech,R.layout.contactrow,nameListc);	  	
        ListView111.setAdapter(adapterc);
        // Filtering goes through the adapter's Filter, driven by the TextWatcher below.
        ListView111.setTextFilterEnabled(true);
        ListView111.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int pos, long id) {
				// Each row is "name\nnumber"; keep only the number part
				cnumberc = ((TextView) view).getText().toString();
				// indexOf finds the first newline and substring keeps it; the trim below removes
				// it.
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				// For example "+91 98765-43210" becomes "919876543210", twelve digits.
				fetchednumberc = SplRemoverInt(fetchednumberc);
				viewDialog1123.dismiss();
				// More than ten digits keeps the last ten, so "919876543210" becomes "9876543210";
				// ten or fewer are used as they are.
				if(fetchednumberc.length()>10)
				{
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length()-10);
				}				
				// BufferType.EDITABLE keeps the field's text editable after it is set.
				edtmob.setText(fetchednumberc,TextView.BufferType.EDITABLE);
				// Reset so the next pick starts empty; cnumberc keeps the picked row text.
				fetchednumberc = "";
			}    	
        });
        		        
        EditText EditText1111 = dialoglayout.findViewById(R.id.EditText01);
		EditText1111.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// ArrayAdapter's default filter keeps rows that start with the typed text, or have
				// a space-separated word that does, ignoring case.
				adapterc.getFilter().filter(s);	
			}			
		});
		
		if(listc!=null)
		{
			if(listc.size()!=0)
			{
				// listc and nameListc are sorted separately; String.valueOf makes a null name sort
				// as "null" instead of throwing.
				Collections.sort(listc,new Comparator<ContactBean>(){
					@Override
					public int compare(ContactBean lhs,ContactBean rhs) {
						return String.valueOf(lhs.getName()).compareTo(String.valueOf(rhs.getName()));
					}});	
				// nameListc sorts by whole row text, which starts with the name, so the visible
				// order follows names, but its rows are not tied to listc entries by index.
				Collections.sort(nameListc);
				adapterc.notifyDataSetChanged();
			}
		}
		
		// cnumberc is returned before the user can tap a row, so it holds the previous pick's text
		// or an empty string.
		return cnumberc;
    }
		
    //-----------------------------------------------------------------------------------------------
    public String SplRemoverInt(String str1)
	 {
		// Removes every non-digit character; for example "+91 (80) 1234" gives "91801234", and an
		// empty string stays empty.
		String str2="";
		str2=str1.replaceAll("[^\\d]", "");		
		return str2;
	}
}
