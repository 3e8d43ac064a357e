package com.mobile.rechargeforum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

/**
 * Each test starts the portal stand-in afresh from its data file, and ends the app's activities. No request that
 * carries the PIN, a portal message or the plans key may have gone over plain http.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    protected Portal portal;

    @Before
    public void startPortal() {
        portal = App.portal();
    }

    @After
    public void stopPortal() throws Exception {
        App.destroyAll();
        portal.stop();
        for (JSONObject request : requests()) {
            boolean plain = !request.getBoolean("tls");
            assertFalse(request.toString(), plain && request.getString("target").matches("(?i).*([?&](pinno|pin|url)=|/APIs\\.aspx).*"));
        }
    }

    private List<JSONObject> requests() {
        synchronized (portal.state()) {
            return new ArrayList<>(portal.state().list("requests"));
        }
    }

    /** Waits, with the UI thread left idle, until the portal has had a request whose URL holds this text. */
    protected void awaitRequest(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (requests().stream().anyMatch(request -> request.optString("target").contains(text))) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no request with " + text);
    }
}
