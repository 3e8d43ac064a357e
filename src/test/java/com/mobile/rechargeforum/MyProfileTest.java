/*
 * Opens My Profile from MainActivity and waits for the stored profile to load. It then checks that
 * a complete save reaches the portal and that an empty required field blocks the save.
 */
package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class MyProfileTest extends PortalTest {
    private static Activity open() {
        MainActivity main = App.login("9000000003", "1234");
        App.menu(main, "My Profile");
        Activity profile = App.next(main);
        Spinner cities = profile.findViewById(R.id.spincity);
        // The profile counts as loaded only once the city spinner selects the stored city, so no
        // test edits fields before that.
        App.waitFor(() -> cities.getSelectedItem() != null && cities.getSelectedItem().equals("Kochi"));
        return profile;
    }

    @Test
    public void profileIsShownAndSaved() {
        Activity profile = open();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.edtfirstname)).getText().toString());
        ((Spinner) profile.findViewById(R.id.spinstate)).setSelection(1);
        Spinner cities = profile.findViewById(R.id.spincity);
        // Choosing the second state reloads the cities. The test waits for two entries before
        // picking the second, which the portal then saves as CityId 22.
        App.waitFor(() -> cities.getAdapter().getCount() == 2 && cities.getAdapter().getItem(1).equals("Pune"));
        cities.setSelection(1);
        App.type(profile, R.id.edtaddress, "7 FC Road");
        assertEquals("Profile updated.", App.reply(profile, R.id.btnSubmit, null));
        JSONObject saved = portal.state().account("9000000003").optJSONObject("profile");
        assertEquals("22", saved.optString("CityId"));
        assertEquals("7 FC Road", saved.optString("Address"));
        profile.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveWithARequiredFieldEmptyIsRefused() {
        Activity profile = open();
        App.type(profile, R.id.edtemail, "");
        App.click(profile, R.id.btnSubmit);
        // The emptied email gets a field error, and the portal still holds the old address, so
        // nothing was saved.
        assertEquals("Required.", App.error(profile, R.id.edtemail));
        assertEquals("asha@example.com", portal.state().account("9000000003").optJSONObject("profile").optString("Email"));
    }
}
