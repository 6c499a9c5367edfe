/*
 * Feeds configuration maps to l11.a and checks what follows. The checks cover the log lines under
 * tag "Ads", the idless flag stored in the AdsSettings preferences, whether OfflineUpload.db
 * survives, and the extras that each new AdRequest carries. Before each test the SDK is
 * initialized and an empty database is created, so its deletion can be observed.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import settings.AdsSettings;

@RunWith(RobolectricTestRunner.class)
public class L11Test {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences(AdsSettings.PREFERENCES, 0);

    @Before
    public void startSdkWithOfflineDatabase() {
        MobileAds.initialize(app, status -> { });
        app.openOrCreateDatabase("OfflineUpload.db", 0, null).close();
    }

    private void apply(Map<String, String> config) {
        // Map.of maps cannot be changed, so each configuration is copied into a HashMap before a
        // gets it.
        new l11(app).a(new HashMap<>(config));
    }

    private static Bundle requestData() {
        // A fresh request each time, so it carries the extras current at the moment of the call.
        return new AdRequest.Builder().build().getRequestData();
    }

    @Test
    public void idlessConfigurationAppliesConsentAndKeepsTheRestAsExtras() {
        apply(Map.of("gad_idless", "true", "a", "1"));
        // Expected log message prefixes, each checked on its own, so a failure names the missing
        // step.
        for (String step : new String[] {"y63.h", "z63.h", "z63.i", "z63.j"}) {
            assertTrue(step, ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith(step)));
        }
        assertTrue(settings.getBoolean(AdsSettings.KEY_IDLESS, false));
        assertFalse(app.getDatabasePath("OfflineUpload.db").exists());
        assertEquals("1", requestData().getString("a"));
        // The gad_idless key is taken out and not kept as a request extra.
        assertFalse(requestData().containsKey("gad_idless"));
    }

    @Test
    public void otherValuesKeepTheDatabaseAndOnlyAMissingKeySkipsTheSetting() {
        // "yes" is not "true". The flag is stored as false, nothing is logged and the database is
        // kept.
        apply(Map.of("gad_idless", "yes"));
        assertFalse(settings.getBoolean(AdsSettings.KEY_IDLESS, true));
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        assertTrue(app.getDatabasePath("OfflineUpload.db").exists());

        // commit clears the preferences at once, so the next check sees no key at all.
        settings.edit().clear().commit();
        apply(Map.of("b", "2"));
        assertFalse(settings.contains(AdsSettings.KEY_IDLESS));
        assertEquals("2", requestData().getString("b"));
        // An empty configuration leaves the extras set earlier in place.
        apply(Map.of());
        assertEquals("2", requestData().getString("b"));
    }
}
