/* Part of the portal stand-in (see Portal.java): device registration on the gateway and the FCM tokens. */
package portal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class Device {
    private Device() {
    }

    static String register(Portal.State s, Map<String, String> q) throws JSONException {
        String mobile = q.getOrDefault("mobile", "");
        if (mobile.isEmpty()) {
            return "Registration failed: no mobile number.";
        }
        s.devices.add(new JSONObject().put("kind", "gcm").put("mobile", mobile).put("regId", q.getOrDefault("regid", ""))
                .put("email", q.getOrDefault("email", "")).put("name", q.getOrDefault("name", "")));
        return "Device registered for " + mobile + ".";
    }

    static JSONObject token(Portal.State s, Map<String, String> q) throws JSONException {
        if (Api.auth(s, q.get("mobileno"), q.get("pinno")) == null) {
            return Api.reply(false, "Invalid Mobile Number or PIN", "");
        }
        s.devices.add(new JSONObject().put("kind", "fcm").put("mobile", q.get("mobileno"))
                .put("imei", q.getOrDefault("imeinumber", "")).put("token", q.getOrDefault("fcmkey", "")));
        return Api.reply(true, "Token saved", "");
    }
}
