/*
 * Checks the first launch of FruitDash in a JVM by starting it through Game.launch, which records
 * printed output and ad-layer calls. The test then reads that output, the activity's state, its
 * window and the latest dialog. It must run in a JVM that has not loaded the engine, because Game
 * notes that later launches in one JVM take the restart path.
 */
package com.dravetia.fruitdash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravetia.admob.AdMobHelper;
import com.dravetia.admob.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first start in a process; alone in its class, so that its JVM has not loaded the engine. */
@RunWith(RobolectricTestRunner.class)
public class FruitDashStartTest {
    @Test
    public void startLoadsTheEngineShowsTheGameAndAsksForConsent() {
        FruitDash game = Game.launch().get();

        assertTrue(Game.output().contains("Ads: MobileAds classes init comptete"));
        // With the library not yet loaded, the game is expected to stay up and start no other
        // activity.
        assertTrue(Game.output().contains("Restarter: Native library not loaded"));
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertSame(game.glSurfaceView.getRootView(), game.getWindow().getDecorView());
        assertSame(game.mAdMobHelperWrapper, AdMobHelper.getInstance());
        // The consent stats reach the scripts at start, before the consent form shown below is
        // answered.
        assertTrue(Game.output().contains("evalJS: (function () { Settings.getInstance().updateConsentStats(\"Y\", 0, 0); })()"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
