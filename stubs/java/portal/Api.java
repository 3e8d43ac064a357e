/* Part of the portal stand-in (see Portal.java): answers each request from the portal's state. */
package portal;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {
    private Api() {
    }

    static Object handle(Portal.State s, String host, String path, Map<String, String> q) throws Exception {
        String p = path.toLowerCase(Locale.ROOT);
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (p.contains("/uploadimages/")) {
            File image = new File(Portal.DATA + "uploadimages/" + new File(path).getName());
            return image.isFile() ? Files.readAllBytes(image.toPath()) : null;
        }
        if (p.contains("/mplan/services/api.asmx/")) {
            return Plans.answer(s, name, q);
        }
        if (host.equals("gateway.example")) {
            return name.equals("register") ? Device.register(s, q) : null;
        }
        switch (name) {
            case "apis.aspx":
                return Commands.run(s, q.getOrDefault("mob", ""), q.getOrDefault("message", ""));
            case "apiandroid.aspx":
                return Commands.android(s, q);
            case "authentication":
                return authentication(s, q);
            case "fcmregistration":
                return Device.token(s, q);
            default:
                JSONObject account = auth(s, q.get("mobileno"), q.get("pinno"));
                if (account == null) {
                    return reply(false, "Invalid Mobile Number or PIN", "");
                }
                return Reports.answer(s, account, name, q);
        }
    }

    static JSONObject auth(Portal.State s, String mobile, String pin) {
        JSONObject account = mobile == null ? null : s.accounts.get(mobile);
        return account != null && account.optString("pin").equals(pin) ? account : null;
    }

    static JSONObject reply(boolean ok, String message, Object data) throws JSONException {
        return new JSONObject().put("Status", ok ? "True" : "False").put("Message", message).put("Data", data);
    }

    private static Object authentication(Portal.State s, Map<String, String> q) throws JSONException {
        JSONObject account = auth(s, q.get("mobileno"), q.get("pinno"));
        if (account == null) {
            return reply(false, "Invalid Mobile Number or PIN", "");
        }
        JSONObject user = new JSONObject().put("Type", account.getString("type")).put("UserName", account.getString("name"))
                .put("Balance", money(account.optDouble("balance")));
        return reply(true, "Login Successful", new JSONArray().put(user));
    }

    static List<JSONObject> children(Portal.State s, String parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject account : s.accounts.values()) {
            if (account.optString("parent").equals(parent)) {
                list.add(account);
            }
        }
        return list;
    }

    /** The name of an account, or the portal's own for entries it makes (commissions, refunds). */
    static String name(Portal.State s, String mobile) {
        JSONObject account = s.accounts.get(mobile);
        return account == null ? "Recharge Forum" : account.optString("name");
    }

    /** An amount as a request gives it, or NaN where it isn't a number. */
    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String netDate(long millis) {
        return "/Date(" + millis + ")/";
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static void addBalance(JSONObject account, double amount) throws JSONException {
        account.put("balance", account.optDouble("balance") + amount);
    }
}
