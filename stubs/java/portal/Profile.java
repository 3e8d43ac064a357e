/* Part of the portal stand-in (see Portal.java): the user's profile, the states and the cities. */
package portal;

import java.util.Map;

import org.json.JSONObject;

final class Profile {
    private Profile() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        switch (name) {
            default:
                return null;
        }
    }
}
