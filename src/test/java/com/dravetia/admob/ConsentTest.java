/*
 * Tests the consent flow: the stored consent strings, the counts sent through updateConsentStats,
 * ad loads held back until consent is given, opening only one form at a time, and a failed
 * consent-info update.
 */
package com.dravetia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The consent strings are read from the application's default shared preferences, where the
     * consent form stores them.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentGivenAtStartIsStoredAndNotAskedAgain() {
        Game.start();
        // Before the form is answered, the stats are reported as Y with zero counts.
        assertTrue(Game.output().contains("updateConsentStats(\"Y\", 0, 0)"));
        Game.answerConsentForm(true);
        // Accepting all gives 11 purpose digits and 20 vendor digits, all set to 1. The stats then
        // report X with 20 granted vendors and 11 granted purposes, in that order.
        assertEquals("11111111111", preferences().getString("IABTCF_PurposeConsents", null));
        assertEquals("11111111111111111111", preferences().getString("IABTCF_VendorConsents", null));
        assertTrue(Game.calls.contains("updateConsentStats[X, 20, 11]"));

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        Game.start();
        // A second start shows no new form once consent is stored; it only reports the stored
        // counts.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Game.output().contains("updateConsentStats(\"X\", 20, 11)"));
    }

    @Test
    public void statsCountTheGrantedVendorsAndPurposes() {
        Game.start();
        Game.answerConsentForm(false);
        assertEquals("00000000000", preferences().getString("IABTCF_PurposeConsents", null));
        assertTrue(Game.calls.contains("updateConsentStats[X, 0, 0]"));

        // The counts are the number of 1 digits: vendors 10110 give 3, and empty purposes give 0.
        preferences().edit().putString("IABTCF_VendorConsents", "10110").putString("IABTCF_PurposeConsents", "").apply();
        AdMobHelper.getInstance().updateConsentStats();
        assertTrue(Game.calls.contains("updateConsentStats[X, 3, 0]"));
    }

    @Test
    public void adsPostponedForConsentLoadOnceItIsGiven() throws Exception {
        Game.start();
        Game.engine("initFromCpp", 0, "banner-unit");
        Game.engine("loadBannerFromCpp", "banner-unit");
        Game.engine("preloadInterstitialFromCpp", "interstitial-unit");
        AdMobHelper.getInstance().preloadRewardedAd("rewarded-unit");
        Game.idle();
        for (String postponed : new String[] {"GBG", "GIG", "GRG"}) {
            // Banner, interstitial and rewarded loads are each recorded once as postponed (GBG,
            // GIG, GRG), and none is requested yet.
            assertEquals(1, Game.count("logAdStatsEvent[" + postponed + "]"));
        }
        assertFalse(Game.logged("GBR"));

        Game.answerConsentForm(true);
        // After consent is given, each postponed ad is requested and loaded exactly once.
        for (String loaded : new String[] {"GBR", "ABL", "GIR", "AIL", "GRR", "ARL"}) {
            assertEquals(loaded, 1, Game.count("logAdStatsEvent[" + loaded + "]"));
        }
    }

    @Test
    public void privacyOptionsFormRefreshesTheStatsAndOnlyOneConsentFormOpens() throws Exception {
        Game.start();
        int shown = ShadowDialog.getShownDialogs().size();
        // While the start-up form is open, asking again only logs a message and shows no second
        // dialog.
        Game.engine("showConsentFormIfRequiredFromCpp");
        assertTrue(Game.output().contains("Ads: Consent form already shown."));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Game.answerConsentForm(true);

        Game.engine("showConsentFormOnRequestFromCpp");
        // The on-request form opens one more dialog even though consent was already answered, and
        // declining it refreshes the stats to 0 and 0.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Game.answerConsentForm(false);
        assertTrue(Game.calls.contains("updateConsentStats[X, 0, 0]"));
    }

    @Test
    public void failedUpdateOnlyLogs() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the consent-info update fails with error 2; no form is shown and
        // no stats are sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Game.start();
        assertTrue(Game.output().contains("Ads: ConsentInfoUpdate error:2: No network"));
        assertFalse(Game.output().contains("updateConsentStats"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        AdMobHelper.getInstance().updateConsentStats();
        // Stats requested after that failure report U with zero counts.
        assertTrue(Game.calls.contains("updateConsentStats[U, 0, 0]"));
    }
}
