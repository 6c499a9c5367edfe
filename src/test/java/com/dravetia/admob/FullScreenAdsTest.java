/*
 * Tests interstitial and rewarded ads through load, show, click and close, including loads that
 * fail. It also checks that the load tasks deliver to their callback when run on the main thread
 * and only log an IllegalStateException when run off it.
 */
package com.dravetia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import app.interstitial.RewardedInterstitialAdLoadTask;
import app.rewarded.RewardedAdLoadTask;

import com.dravetia.fruitdash.FruitDash;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.sj0;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {
    private static void idleFor(long millis) {
        // Advances the main looper's clock, so timed work such as the end of the rewarded ad runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void clickAd() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void interstitialLoadsShowsAndReportsClicks() throws Exception {
        Game.startWithConsent();
        Game.engine("preloadInterstitialFromCpp", "interstitial-unit");
        assertTrue(Game.logged("GIR", "AIL"));
        assertEquals(true, Game.engine("isInterstitialReadyFromCpp"));
        // A second preload while an interstitial is ready does not request another, so GIR stays
        // at 1.
        Game.engine("preloadInterstitialFromCpp", "interstitial-unit");
        assertEquals(1, Game.count("logAdStatsEvent[GIR]"));

        Game.engine("showInterstitialFromCpp");
        assertTrue(Game.logged("AID"));
        // Showing consumes the loaded interstitial, so it is no longer ready.
        assertEquals(false, Game.engine("isInterstitialReadyFromCpp"));
        clickAd();
        assertTrue(Game.calls.containsAll(List.of("logAdStatsEvent[AIC]", "syncSettingsWithServer[]")));
        // The back key closes the ad dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialFailuresAreLoggedWithTheirCode() throws Exception {
        FruitDash game = Game.startWithConsent().get();
        // An empty unit id fails with code 1 (AIF1) and leaves nothing ready.
        Game.engine("preloadInterstitialFromCpp", "");
        assertTrue(Game.logged("AIF1"));
        assertEquals(false, Game.engine("isInterstitialReadyFromCpp"));

        Game.engine("preloadInterstitialFromCpp", "interstitial-unit");
        // Once the activity is finished, showing fails with code 3 (AIF3) and the ad is not
        // displayed.
        game.finish();
        Game.engine("showInterstitialFromCpp");
        assertTrue(Game.logged("AIF3"));
        assertFalse(Game.logged("AID"));
    }

    @Test
    public void rewardedAdRewardsOnlyWhenWatchedToTheEnd() {
        Game.startWithConsent();
        AdMobHelper helper = AdMobHelper.getInstance();
        helper.preloadRewardedAd("rewarded-unit");
        // Two preloads before the looper runs and one after loading give a single request;
        // saveDataLocal is also called once.
        helper.preloadRewardedAd("rewarded-unit");
        Game.idle();
        helper.preloadRewardedAd("rewarded-unit");
        assertEquals(1, Game.count("logAdStatsEvent[GRR]"));
        assertEquals(1, Game.count("saveDataLocal[]"));
        assertTrue(Game.logged("ARL"));

        helper.showRewardedAd();
        assertTrue(Game.logged("ARD"));
        // A click is reported as ARC and triggers one more saveDataLocal, making two.
        clickAd();
        assertEquals(1, Game.count("logAdStatsEvent[ARC]"));
        assertEquals(2, Game.count("saveDataLocal[]"));
        // Running the full ad length grants the reward, sending onRewardedByAds and the ARA event.
        idleFor(RewardedAd.LENGTH_MILLIS);
        assertTrue(Game.calls.containsAll(List.of("onRewardedByAds[]", "logAdStatsEvent[ARA]")));
        ShadowDialog.getLatestDialog().onBackPressed();
        Game.idle();
        assertEquals(1, Game.count("onRewardedAdClosed[]"));
        // Closing after the reward was granted does not record ART.
        assertFalse(Game.logged("ART"));

        helper.preloadRewardedAd("rewarded-unit");
        Game.idle();
        helper.showRewardedAd();
        idleFor(RewardedAd.LENGTH_MILLIS / 2);
        // Closing at half length records ART and still reports the close, but grants no second
        // reward.
        ShadowDialog.getLatestDialog().onBackPressed();
        idleFor(RewardedAd.LENGTH_MILLIS);
        assertTrue(Game.logged("ART"));
        assertEquals(2, Game.count("onRewardedAdClosed[]"));
        assertEquals(1, Game.count("onRewardedByAds[]"));
    }

    @Test
    public void rewardedLoadFailureIsReported() {
        Game.startWithConsent();
        AdMobHelper.getInstance().preloadRewardedAd("");
        Game.idle();
        // An empty unit id gives ARF1, passes code 1 to onRewardedAdFailedToLoad, and leaves the
        // loading flag cleared.
        assertTrue(Game.calls.containsAll(List.of("logAdStatsEvent[ARF1]", "onRewardedAdFailedToLoad[1]")));
        assertFalse(AdMobHelper.getInstance().isRewardedAdLoading());
    }

    @Test
    public void loadTasksLoadOnTheMainThreadAndReportUseOffIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest.Builder().build();
        List<Object> answers = new ArrayList<>();
        RewardedInterstitialAdLoadCallback interstitialCallback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(sj0 ad) {
                answers.add(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                answers.add(error);
            }
        };
        // Run on the main thread, the load task hands a loaded ad to the callback once the looper
        // idles.
        new RewardedInterstitialAdLoadTask(context, "unit", request, interstitialCallback).run();
        Game.idle();
        assertTrue(answers.get(0) instanceof sj0);

        answers.clear();
        // Run on a worker thread, both load tasks call neither callback.
        Thread worker = new Thread(() -> {
            new RewardedInterstitialAdLoadTask(context, "unit", request, interstitialCallback).run();
            new RewardedAdLoadTask(context, "unit", request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    answers.add(ad);
                }
            }).run();
        });
        worker.start();
        worker.join();
        Game.idle();
        assertTrue(answers.isEmpty());
        // Each load's IllegalStateException is logged under the Ads tag rather than thrown to the
        // caller.
        for (String name : new String[] {"RewardedInterstitialAd.load", "RewardedAd.load"}) {
            assertTrue(name, ShadowLog.getLogsForTag("Ads").stream().anyMatch(log ->
                    log.msg.equals("Exception in " + name) && log.throwable instanceof IllegalStateException));
        }
    }
}
