/*
 * Sends a registration call to ServerUtilities on a background thread, passing
 * Apputils.RECHARGE_REQUEST_MOBILENO in three argument positions and once more with a mail suffix.
 */
package com.mobile.rechargeforum;

import android.content.Context;
import android.os.AsyncTask;

class RegisterTask extends AsyncTask<Void, Void, Void> {

    final MainActivity mainActivity;
    final Context context;
    RegisterTask(MainActivity mainActivity,Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String gcm_id = "".trim();
        // Relies on onCreate having copied the stored mobile number into Apputils before execute()
        // was called.
        ServerUtilities.register(context, gcm_id, Apputils.RECHARGE_REQUEST_MOBILENO, Apputils.RECHARGE_REQUEST_MOBILENO+"@gmail.com", Apputils.RECHARGE_REQUEST_MOBILENO);
        System.out.println("==== Home to Server utility ====");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Clearing the field marks the registration as finished.
        mainActivity.mRegisterTask = null;
    }
}
