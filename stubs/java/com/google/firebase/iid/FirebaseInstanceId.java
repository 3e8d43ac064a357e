/*
 * Stand-in for Firebase's instance-id service, which these machines cannot reach. Not the real library:
 * getInstance().getInstanceId() answers at once with a token made on the device (a random id kept for the
 * life of the process), so that the app's FCM registration runs.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(new InstanceIdResult(token));
    }
}
