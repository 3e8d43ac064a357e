/* Part of the portal stand-in (see Portal.java): money transfer (moneyTransfer.asmx) and the profile. */
package portal;

import java.util.Map;

import org.json.JSONObject;

final class Dmt {
    private Dmt() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        switch (name) {
            default:
                return null;
        }
    }
}
