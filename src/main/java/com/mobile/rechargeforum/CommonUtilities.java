/*
 * Holds shared constants for the server's endpoints, some with angle-bracket placeholders that
 * callers replace before use, plus two helpers. One helper broadcasts a message to the UI through
 * an Intent, and the other checks for a connected network. The class is final with only static
 * members, and maxRecords is the one mutable static value.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class CommonUtilities 
{
    static final String DOWNLOAD_IMAGE_URL="http://gateway.example/upload/<cli>/";
    
    /**
     * Callers fill <msg>, <clname> and <ph> in the query before sending.
     */
    static final String FEEDBACK_URL="http://gateway.example/sendFeedbackAdminAction/sendFeedbackAdmin.do?message=<msg>&clientName=<clname>&phNo=<ph>";
	
    static final String SENDER_ID="YOUR_GCM_SENDER_ID";
	
	public static final String NOTI_MSG_PREFERENCE = "noti_msg";
	 public static final String MAX_RECORD_PREFERENCE = "max_record";	
	/**
     * Base URL of the server.
     */
    static final String SERVER_URL = "http://gateway.example";
    
    public static final String MESSAGES_URL="http://gateway.example/androidMessages2/getAndroid2.do?";
    
    static final String Inviteapplink="http://gateway.example/ApkUrlAction/getApkUrl.do?clientName=";
    
    static final String Invitesendlink="http://gateway.example/SendHttpMsgAction/SendHttpMsg.do?message=<msg>&clientName=<cli>&phNo=<ph>";
    
    public static final String SHAREIT_URL="http://gateway.example/androidDisplayMessage/get.do?clientName=";
    
    /**
     * Public and mutable, so any class can read or change it; it starts empty.
     */
    public static String maxRecords="";
	
	/**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION ="com.mobile.rechargeforum.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
    /**
     * Notifies UI to display a message.
     * 
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) 
    {
    	
    	    System.out.println("display message==="+message);
    	
            Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
            intent.putExtra(EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
      
    }
    
    /**
     * Copies every extra from the given intent into a new DISPLAY_MESSAGE_ACTION broadcast, so
     * receivers get the source's keys rather than only EXTRA_MESSAGE.
     */
    static void displayMessage(Context context, Intent intt) 
    {
    	
            Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
            intent.putExtras(intt);
            context.sendBroadcast(intent);
      
    }
    public static boolean checkInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; with
		// no active network, getActiveNetworkInfo returns null and the result is false.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
			return true;
		else
			return false;
	}
    
}
