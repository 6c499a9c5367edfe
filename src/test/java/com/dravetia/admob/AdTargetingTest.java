/*
 * Tests how the engine's calls set the ad-targeting fields on the AdMob helper, and checks the
 * stats-event strings, the network lookup from a mediation class name, and the test device id
 * derived from ANDROID_ID.
 */
package com.dravetia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.dravetia.admob.AdMobHelper.AdStatsEvent;
import com.dravetia.admob.AdMobHelper.AdStatsFormat;
import com.dravetia.admob.AdMobHelper.AdStatsNetwork;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTargetingTest {
    @Test
    public void engineSetsGenderBirthdayAndLocation() throws Exception {
        // Starts the game with consent given, so the helper instance exists before the engine
        // calls reach it.
        Game.startWithConsent();
        AdMobHelper helper = AdMobHelper.getInstance();
        Game.engine("setGenderFromCpp", 2);
        assertEquals(2, helper.gender);
        Game.engine("setBirthdayFromCpp", "2001-02-03");
        // GregorianCalendar months start at 0, so month 1 is February; the string 2001-02-03 is
        // expected to become February 3 at local midnight.
        assertEquals(new GregorianCalendar(2001, 1, 3).getTime(), helper.birthday);
        // Text that does not parse clears the birthday rather than keeping the earlier value.
        Game.engine("setBirthdayFromCpp", "not a date");
        assertNull(helper.birthday);
        Game.engine("setBirthdayFromCpp", "2001-02-03");
        // An empty string also clears a birthday that was set just before.
        Game.engine("setBirthdayFromCpp", "");
        assertNull(helper.birthday);

        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        // Both providers are given a last-known location, so the provider name on the stored
        // location shows which one each mode chose.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        // Mode 2 takes the GPS fix, mode 1 the network fix, and mode 0 clears the location.
        Game.engine("useLocationFromCpp", 2);
        assertEquals(gps.getProvider(), helper.mLocation.getProvider());
        Game.engine("useLocationFromCpp", 1);
        assertEquals(network.getProvider(), helper.mLocation.getProvider());
        Game.engine("useLocationFromCpp", 0);
        assertNull(helper.mLocation);
    }

    @Test
    public void statsCodesNetworksAndTestDeviceId() {
        Game.start();
        AdMobHelper helper = AdMobHelper.getInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // The expected id is fixed for an ANDROID_ID of abc, so a change in how the id is derived
        // shows up here.
        assertEquals("90DAD17FCFF9DC007EECF3757E79146E", helper.getTestDeviceId());

        // The expected codes are one letter each for network, format and event, followed by the
        // number. ADMOB, BANNER, LOAD_FAILED and 3 give ABF3; Integer.MIN_VALUE adds no number
        // (FRA); -1 is kept with its sign (GIB-1).
        helper.logAdStatsEvent(AdStatsNetwork.ADMOB, AdStatsFormat.BANNER, AdStatsEvent.LOAD_FAILED, 3);
        helper.logAdStatsEvent(AdStatsNetwork.FACEBOOK, AdStatsFormat.REWARDED, AdStatsEvent.REWARD_AWARDED, Integer.MIN_VALUE);
        helper.logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.INTERSTITIAL, AdStatsEvent.BUG_DETECTED, -1);
        assertEquals(List.of("logAdStatsEvent[ABF3]", "logAdStatsEvent[FRA]", "logAdStatsEvent[GIB-1]"),
                Game.calls.subList(Game.calls.size() - 3, Game.calls.size()));

        // A null class name maps to ADMOB, and an unmatched one to GENERAL.
        assertEquals(AdStatsNetwork.ADMOB, AdMobHelper.readAdNetworkFromMediationClassname(null));
        assertEquals(AdStatsNetwork.FACEBOOK, AdMobHelper.readAdNetworkFromMediationClassname("com.ads.FacebookAdapter"));
        assertEquals(AdStatsNetwork.ADMOB, AdMobHelper.readAdNetworkFromMediationClassname("com.ads.AdMobAdapter"));
        assertEquals(AdStatsNetwork.GENERAL, AdMobHelper.readAdNetworkFromMediationClassname("com.ads.OtherAdapter"));
    }
}
