package com.mobile.rechargeforum;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

/** Each test starts the portal stand-in afresh from its data file, and ends the app's activities. */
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
    }
}
