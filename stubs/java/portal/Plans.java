/*
 * Part of the portal stand-in (see Portal.java): the plans service's MPLAN/Services/API.asmx look-ups, answered from
 * stubs/data/customers.json. A number that isn't there gets an answer with no records.
 */
package portal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Plans {
    private Plans() {
    }

    static JSONArray customers() throws Exception {
        String text = new String(Files.readAllBytes(new File(Portal.DATA + "customers.json").toPath()), StandardCharsets.UTF_8);
        return new JSONObject(text).getJSONArray("customers");
    }

    static JSONObject answer(Portal.State s, String method, Map<String, String> q) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String part : q.getOrDefault("url", "").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(part.substring(0, eq).toLowerCase(Locale.ROOT), part.substring(eq + 1));
            }
        }
        String tel = p.getOrDefault("tel", ""), operator = p.getOrDefault("operator", "");
        JSONObject reply = new JSONObject().put("tel", tel).put("operator", operator);
        JSONObject c = find(s, tel, method.equals("jio_otp") || method.equals("jio_check") || method.equals("jio_name_check") ? "jio" : operator);
        if (c == null || (c.has("circle") && p.containsKey("circle") && !c.getString("circle").equals(p.get("circle")))
                || (c.has("stdcode") && !c.getString("stdcode").equals(p.get("stdcode")))) {
            return reply.put("status", 0).put("msg", "No record found");
        }
        JSONObject record = new JSONObject();
        switch (method) {
            case "bsnl":
                if (operator.equals("BsnlLL")) {
                    record.put("customerName", c.get("customerName")).put("dueAmount", c.get("dueAmount")).put("dueDate", c.get("dueDate"));
                } else {
                    record.put("desc", c.get("desc"));
                }
                break;
            case "validity_check":
                if (operator.equals("Vodafone")) {
                    record.put("Balancetype", c.get("Balancetype")).put("ExpiryDate", c.get("ExpiryDate")).put("Balance", c.get("Balance"));
                } else {
                    record.put("desc", c.get("validity"));
                }
                break;
            case "jio_name_check":
                record.put("CustomerName", c.get("CustomerName"));
                break;
            case "jio_otp": {
                String otp = String.valueOf(100000 + s.random.nextInt(900000));
                s.extra.put("jio-otp:" + tel, otp);
                s.sms.add(tel + ": Your JIO OTP is " + otp);
                record.put("desc", "OTP sent to " + tel);
                break;
            }
            case "jio_check":
                if (!p.getOrDefault("otp", "").equals(s.extra.remove("jio-otp:" + tel))) {
                    return reply.put("status", 0).put("msg", "Wrong OTP");
                }
                for (String key : new String[] {"CustomerName", "PlanName", "Balance", "RemainingData", "PlanVal"}) {
                    record.put(key, c.get(key));
                }
                break;
            case "dth_heavy":
                c.put("refreshes", c.optInt("refreshes") + 1);
                record.put("desc", "Heavy refresh sent to " + c.getString("name") + " (" + tel + ", " + operator + "). Refresh " + c.getInt("refreshes") + " today.");
                break;
            default:
                return null;
        }
        return reply.put("status", 1).put("records", new JSONArray().put(record));
    }

    private static JSONObject find(Portal.State s, String tel, String operator) throws JSONException {
        JSONArray list = (JSONArray) s.extra.get("customers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (c.getString("tel").equals(tel) && c.getString("operator").equalsIgnoreCase(operator)) {
                return c;
            }
        }
        return null;
    }
}
