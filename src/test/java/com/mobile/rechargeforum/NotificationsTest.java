/*
 * Checks that login reports the device's push tokens to the portal. It also checks that the
 * notifications list shows the registration and later messages. recorded scans the portal's device
 * records for one of the given kind whose named field equals the value.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationsTest extends PortalTest {
    private boolean recorded(String kind, String key, String value) {
        for (JSONObject device : portal.state().devices()) {
            if (device.optString("kind").equals(kind) && device.optString(key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginSendsTheFcmToken() {
        // A one-element array lets the success listener pass the Firebase token out of the lambda.
        String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(null, result -> token[0] = result.getToken());
        App.login("9000000002", "1234");
        App.waitFor(() -> recorded("fcm", "token", token[0]));
    }

    @Test
    public void registrationIsShownInTheOpenNotificationsList() {
        MainActivity main = App.login("9000000002", "1234");
        // The task field being null together with a gcm record for this mobile marks registration
        // as finished.
        App.waitFor(() -> main.mRegisterTask == null && recorded("gcm", "mobile", "9000000002"));
        App.menu(main, "Notifications");
        Activity notifications = App.next(main);
        ListView list = notifications.findViewById(R.id.ListViewCrDr);
        // With nothing received yet, the list holds a single placeholder row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(App.texts(list.getAdapter().getView(0, null, list)).startsWith("No message"));

        MainActivity again = (MainActivity) App.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Starting MainActivity again repeats registration, and its message replaces the
        // placeholder in the list that is already open.
        App.waitFor(() -> again.mRegisterTask == null && list.getAdapter().getCount() == 1
                && App.texts(list.getAdapter().getView(0, null, list)).startsWith("Device registered for 9000000002."));
        CommonUtilities.displayMessage(notifications, "Balance credited");
        App.idle();
        // A new message is added at the top, so the count becomes 2.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(App.texts(list.getAdapter().getView(0, null, list)).startsWith("Balance credited"));

        notifications.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
    }
}
