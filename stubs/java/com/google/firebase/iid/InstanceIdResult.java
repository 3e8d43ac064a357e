/* Stand-in for Firebase's InstanceIdResult (see FirebaseInstanceId in this folder): holds the device's token. */
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
