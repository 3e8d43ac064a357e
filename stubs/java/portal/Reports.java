/* Part of the portal stand-in (see Portal.java): the AndroidApi.asmx calls that list the caller's data. */
package portal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Reports {
    private Reports() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        switch (name) {
            case "getchiledbalance": {
                JSONArray rows = new JSONArray();
                for (JSONObject child : Api.children(s, me.getString("mobile"))) {
                    rows.put(new JSONObject().put("UserName", child.getString("name")).put("MobileNo", child.getString("mobile"))
                            .put("Balance", Api.money(child.optDouble("balance"))));
                }
                return Api.reply(rows.length() > 0, rows.length() > 0 ? "Success" : "No child found", rows);
            }
            case "mobilebannerlist": {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < s.banners.length(); i++) {
                    rows.put(new JSONObject().put("ImageName", s.banners.getString(i)));
                }
                return Api.reply(true, "Success", rows);
            }
            default:
                return null;
        }
    }
}
