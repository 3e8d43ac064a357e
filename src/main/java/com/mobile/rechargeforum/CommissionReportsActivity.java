/*
 * Fetches the full commission list as soon as the screen is created, with no user input, using the
 * stored mobile number and PIN copied into Apputils. The request runs on a worker thread, and a
 * Handler built on the calling UI thread parses the JSON reply into ModelClassCommsimple rows and
 * binds them through the inner CommsimpleAdapter. An empty, failed or unparsable reply leaves the
 * list empty, which shows an info dialog instead.
 */
package com.mobile.rechargeforum;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionReportsActivity extends Activity {

	private Context contfrgcrdr;
	private ListView ListViewcrdr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_commreportsimple);
		
		contfrgcrdr=this;
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		ListViewcrdr=findViewById(R.id.ListViewCrDr);
		
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences( contfrgcrdr );
		Apputils.RECHARGE_REQUEST_MOBILENO=preferences.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=preferences.getString("password", "");
		
		// Only the PIN is URL-encoded; replaceAll reads each placeholder as a regular expression,
		// and "<pin>" and "<mob>" contain no special characters, so they match literally.
		final String strrequrl = "https://portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>";
		
		final String fnlurl=strrequrl
				.replaceAll("<pin>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
				.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO);
		
		try 
		{
			// Called from onCreate, so a new request is sent every time the activity is created,
			// including each time it is recreated.
			doRequest(fnlurl);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request."
				,Toast.LENGTH_LONG).show();	
		}
	}
	
	/**
	 * Untitled, full-width modal that back and outside taps cannot close; OK and Cancel both just
	 * dismiss it.
	 */
	private void getInfoDialog22(final String strmsg)
	{
		final Dialog dialog=new Dialog(contfrgcrdr);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewtitle=dialog.findViewById(R.id.textViewtitle1);
	    textViewtitle.setText("Info");
		TextView textView=dialog.findViewById(R.id.textViewmsg1);
		textView.setText(strmsg);
		textView.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button BTN_OK=dialog.findViewById(R.id.BTN_OK1);
		BTN_OK.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		Button BTN_CANCEL=dialog.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View arg0) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void doRequest(final String fnlurl) throws Exception 
	{ 
		 final ProgressDialog dialog = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
			
			new Thread() 
			{
				// Response text shared between run on the worker thread and handleMessage; an
				// empty string means the request failed or returned nothing.
				String res="";
				  
				public void run() 
				{
					try{
						res=CustomHttpClient.executeHttpGet(fnlurl);
						System.out.println(res);
					}
					catch(Exception ex){
						res="";
						ex.printStackTrace();
					  }
						Message msg = Message.obtain();
				        msg.what=2;
				        Bundle b=new Bundle();
				        b.putString("text", "done");
				        msg.setData(b);
				        grpmessageHandler2.sendMessage(msg);
				}
				
					// Initialized during Thread construction on the UI thread, so messages are
					// handled there and views can be updated safely from handleMessage.
					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if(msg.what==2)
							{
								List<ModelClassCommsimple> listarr=new ArrayList<ModelClassCommsimple>();
								if(res!=null && !res.equals(""))
								{
									try
									{
									// The response is a single object; wrap it so it parses as an array
									res="["+res+"]";
									 JSONArray mainarray =new JSONArray(res);
									 
									 String status="",message="",Data="";
									
									// Keeps the last object's Status, Message and Data; with the
									// single wrapped object that is the only one.
									for(int i=0;i<mainarray.length();i++)
									{
										JSONObject jobj= mainarray.getJSONObject(i);
										status=jobj.getString("Status").trim();
										message=jobj.getString("Message").trim();
										Data=jobj.getString("Data").trim();
									}
								
									// Status must equal "True" ignoring case; Data is text holding
									// a JSON array of rows, parsed separately.
									if(status.equalsIgnoreCase("True"))
									{
										listarr.clear();
										
										JSONArray jsnarr=new JSONArray(Data);
										
										for(int i=0;i<jsnarr.length();i++)
										{
											JSONObject jobj=jsnarr.getJSONObject(i);
											
											ModelClassCommsimple items=new ModelClassCommsimple();
											
											// Rows here take ServiceName, Commission and SurCharge
											// from the reply; the recharge-type and
											// commission-type slots are set blank.
											items.setRechargeType("");
											items.setCommissionType("");
											items.setServiceName(jobj.getString("ServiceName").trim());
											items.setCommission(jobj.getString("Commission").trim());
											items.setSurCharge(jobj.getString("SurCharge").trim());
											
											listarr.add(items);
											
										}
									}
									else
									{
										listarr.clear();
										// The server message is toasted, and the empty list then
										// also raises the info dialog.
										Toast.makeText(CommissionReportsActivity.this, ""+message,Toast.LENGTH_LONG).show();	
									}
									}
									catch(Exception ex)
									{
										// A missing key or malformed JSON discards any rows
										// already built, so nothing partial is shown.
										listarr.clear();
									}
								}
								if(listarr.size()<=0)
								{
									getInfoDialog22("Commission Report not available.");
								}
								
								CommsimpleAdapter adp=new CommsimpleAdapter(CommissionReportsActivity.this,listarr);
								ListViewcrdr.setAdapter(adp);
								adp.notifyDataSetChanged();
					        
							dialog.dismiss();
							}
						}
					};
			}.start();
	}
	
	/**
	 * Back finishes this screen and starts MainActivity explicitly instead of returning to the
	 * previous screen.
	 */
	@Override
	public void onBackPressed() {
				finish();
				Intent i=new Intent(CommissionReportsActivity.this,MainActivity.class);
				startActivity(i);
	}
	
	/**
	 * Uses the same row layout as the date-wise adapter but fills the middle column with the
	 * commission and the last with the surcharge.
	 */
	public class CommsimpleAdapter  extends BaseAdapter
	{
			private Activity activity;
			private List<ModelClassCommsimple>items;
			private LayoutInflater inflater;
		    
			public CommsimpleAdapter(Activity act,List<ModelClassCommsimple>items)
		    {
		    	this.activity=act;
		    	this.items=items;
		    	inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    }
			
		    @Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Inflates only when no recycled view is given; all three fields are set every
				// call, so reused rows show the current item.
				if(convertView==null)
				convertView=inflater.inflate(R.layout.activity_commsimple, null);
		        TextView txtServiceName=convertView.findViewById(R.id.txtCompayIn);
		        TextView txtCommType=convertView.findViewById(R.id.txtBookingIn);
		        TextView txtCommission=convertView.findViewById(R.id.txtSurchargeIn);
		  
		        ModelClassCommsimple items=this.items.get(position);
		        
		        txtServiceName.setText(items.getServiceName()+"");
		        txtCommType.setText(items.getCommission()+"");
		        txtCommission.setText(items.getSurCharge()+"");
		        
		        return convertView;
			}
	}
}
