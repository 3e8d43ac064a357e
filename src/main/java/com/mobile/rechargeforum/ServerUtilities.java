/*
 * Registers a device id with the notification server by a GET request carrying the id, mobile,
 * email and name. It then passes the server's reply, or the error text, to
 * CommonUtilities.displayMessage.
 */
package com.mobile.rechargeforum;

import android.content.Context;

import java.net.URLEncoder;

public final class ServerUtilities {

    /** Registers this device with the server and reports the outcome through CommonUtilities.displayMessage. */
    static void register(Context context, String regId, String mobile, String email, String name) {
        // Each query value is URL-encoded on its own, so spaces or '&' in a name cannot break the
        // query string.
        String url = CommonUtilities.SERVER_URL + "/register?regId=" + URLEncoder.encode(regId)
                + "&mobile=" + URLEncoder.encode(mobile) + "&email=" + URLEncoder.encode(email)
                + "&name=" + URLEncoder.encode(name);
        try {
            // The reply is trimmed before display; any exception from the request is shown as a
            // registration failure with its message.
            CommonUtilities.displayMessage(context, CustomHttpClient.executeHttpGet(url).trim());
        } catch (Exception e) {
            CommonUtilities.displayMessage(context, "Could not register device: " + e.getMessage());
        }
    }
}
