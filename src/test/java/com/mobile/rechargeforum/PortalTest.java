package com.mobile.rechargeforum;

import static org.junit.Assert.assertFalse;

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
        for (JSONObject plain : portal.state().list("plain")) {
            assertFalse(plain.toString(), plain.getString("target").matches("(?i).*([?&](pinno|pin|url)=|/APIs\\.aspx).*"));
        }
    }
}
