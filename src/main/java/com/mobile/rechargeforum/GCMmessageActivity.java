/*
 * Lists the stored notification messages. While open, it passes each DISPLAY_MESSAGE_ACTION
 * broadcast to MainActivity.addNotification. The list and its adapter are static fields. The
 * adapter is set in onCreate and cleared in onDestroy, and the receiver is registered and
 * unregistered at the same two points.
 */
package com.mobile.rechargeforum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;

/** Notifications: the messages that MainActivity.addNotification keeps, newest first; while open it adds what DISPLAY_MESSAGE_ACTION carries. */
public class GCMmessageActivity extends Activity {
	/**
	 * Static, so it outlives any one activity instance. It starts with a single placeholder entry
	 * reading "No message".
	 */
	static LinkedList<GcmMessage> notificationListmsg = new LinkedList<>();
	static BaseAdapter adaptermsg;

	static {
		// Title and date are empty strings rather than null, because getView calls length() on the
		// title.
		GcmMessage placeholder = new GcmMessage();
		placeholder.setTitle("");
		placeholder.setMessage("No message");
		placeholder.setDateTime("");
		notificationListmsg.add(placeholder);
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message is not added to the list here; addNotification receives it along with
			// this class's name as the last argument.
			MainActivity.addNotification(intent.getStringExtra("title"), intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE),
					intent.getStringExtra("sender"), "GCMmessageActivity");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lasthundred_txnrech);
		((TextView) findViewById(R.id.txtHeader)).setText("Notifications");
		adaptermsg = new ArrayAdapter<GcmMessage>(this, R.layout.contactrow, notificationListmsg) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				GcmMessage msg = getItem(position);
				// A row shows the title line only when the title is non-empty, followed by the
				// message and the date-time.
				row.setText((msg.getTitle().length() > 0 ? msg.getTitle() + "\n" : "") + msg.getMessage() + "\n" + msg.getDateTime());
				return row;
			}
		};
		((ListView) findViewById(R.id.ListViewCrDr)).setAdapter(adaptermsg);
		IntentFilter filter = new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION);
		// From Android 13 an export flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mHandleMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mHandleMessageReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(mHandleMessageReceiver);
		// Cleared so the static field does not keep the adapter of a destroyed activity.
		adaptermsg = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back finishes this screen and starts MainActivity again.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}
}
