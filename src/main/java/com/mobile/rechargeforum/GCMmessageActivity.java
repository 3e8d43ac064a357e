package com.mobile.rechargeforum;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.LinkedList;

public class GCMmessageActivity extends Activity {
    static LinkedList<GcmMessage> notificationListmsg = new LinkedList<>();
    static BaseAdapter adaptermsg;
}
