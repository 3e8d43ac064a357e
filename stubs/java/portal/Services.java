/* Part of the portal stand-in (see Portal.java): profile, money transfer and the other AndroidApi.asmx services. */
package portal;

import java.util.Map;

import org.json.JSONObject;

final class Services {
    private Services() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        switch (name) {
            default:
                return null;
        }
    }
}
