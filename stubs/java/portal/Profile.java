/* Part of the portal stand-in (see Portal.java): the user's profile, the states and the cities. */
package portal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Profile {
    private static final String[] FIELDS = {"FirstName", "LastName", "Email", "Address", "PinNumber", "CompanyName", "AddharNo",
        "PanNo", "GSTNo", "StateId", "CityId"};
    private static final String[] REQUIRED = {"FirstName", "LastName", "Email", "Address", "StateId", "CityId"};

    private Profile() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        JSONArray rows = new JSONArray();
        switch (name) {
            case "getuserinfo": {
                JSONObject profile = me.optJSONObject("profile");
                JSONObject row = new JSONObject().put("UserName", me.getString("name")).put("PhoneNo", me.getString("mobile"));
                for (String field : FIELDS) {
                    row.put(field, profile == null ? "" : profile.optString(field));
                }
                return Api.reply(true, "Success", rows.put(row));
            }
            case "updateuserinfo": {
                for (String field : REQUIRED) {
                    if (q.getOrDefault(field.toLowerCase(), "").trim().isEmpty()) {
                        return Api.reply(false, field + " is required.", "");
                    }
                }
                JSONObject profile = new JSONObject();
                for (String field : FIELDS) {
                    profile.put(field, q.getOrDefault(field.toLowerCase(), "").trim());
                }
                me.put("profile", profile);
                if (!q.getOrDefault("username", "").trim().isEmpty()) {
                    me.put("name", q.get("username").trim());
                }
                return Api.reply(true, "Profile updated.", "");
            }
            case "statelist":
                return Reports.list(s.seed.getJSONArray("states"), "No state");
            case "citylist": {
                JSONArray cities = s.seed.getJSONArray("cities");
                for (int i = 0; i < cities.length(); i++) {
                    if (cities.getJSONObject(i).getString("StateId").equals(q.get("stateid"))) {
                        rows.put(cities.getJSONObject(i));
                    }
                }
                return Reports.list(rows, "No city");
            }
            default:
                return null;
        }
    }
}
