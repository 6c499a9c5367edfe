/*
 * Tests the banner path: loading into the bottom-centred layout, visibility and click reporting,
 * replacing the view for a new unit, hiding and reporting when it is placed badly, and how the
 * AdView measures and centres its single child.
 */
package com.dravetia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravetia.fruitdash.FruitDash;
import java.util.List;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private static AdView loadBanner(String adUnitId) throws Exception {
        // The engine loads the banner and the helper keeps the resulting view in mAdView, which
        // this returns.
        Game.engine("loadBannerFromCpp", adUnitId);
        return AdMobHelper.getInstance().mAdView;
    }

    private static boolean loggedError(String start) {
        // Matches by prefix because the logged error strings end with a duration value that varies
        // between runs.
        return Game.calls.stream().anyMatch(call -> call.startsWith("logError[" + start));
    }

    @Test
    public void bannerLoadsAtTheBottomAndReportsClicks() throws Exception {
        ActivityController<FruitDash> game = Game.startWithConsent();
        AdMobHelper helper = AdMobHelper.getInstance();
        // Init with mode 3 already creates an AdView for the unit, before any load call.
        Game.engine("initFromCpp", 3, "banner-unit");
        assertEquals("banner-unit", helper.mAdView.getAdUnitId());
        AdView banner = loadBanner("banner-unit");
        assertSame(helper.mLayout, banner.getParent());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // With a screen height of 470 and a banner height of 60, bottom alignment puts the top at
        // 470 - 60 = 410.
        assertEquals(410, banner.getTop());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(60, Game.engine("getHeightPixelsFromCpp"));
        assertTrue(Game.logged("GBR", "ABL"));

        // A click on the ad child is reported as the ABC event and also triggers a settings sync.
        banner.getChildAt(0).performClick();
        Game.idle();
        assertTrue(Game.calls.containsAll(List.of("logAdStatsEvent[ABC]", "syncSettingsWithServer[]")));
        // Engine value 2 hides the banner and 1 shows it again.
        Game.engine("setVisibleFromCpp", 2);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Game.engine("setVisibleFromCpp", 1);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // An empty unit id fails the load with code 1 (ABF1), logged once.
        AdView unitless = loadBanner("");
        assertEquals(1, Game.count("logAdStatsEvent[ABF1]"));
        // A new unit builds a new view with the full-banner size and detaches the old one; the
        // failed unitless load adds no ABL, so the count is 2.
        AdView other = loadBanner("other-unit");
        assertNotSame(unitless, other);
        assertNull(banner.getParent());
        assertEquals("other-unit", other.getAdUnitId());
        assertSame(AdSize.FULL_BANNER, other.getAdSize());
        assertEquals(2, Game.count("logAdStatsEvent[ABL]"));
        game.destroy();
        // Destroying the activity empties the current AdView.
        assertEquals(0, other.getChildCount());
    }

    @Test
    public void bannerTooHighOrTooTallIsHiddenAndReported() throws Exception {
        Game.startWithConsent();
        AdMobHelper helper = AdMobHelper.getInstance();
        Game.engine("initFromCpp", 0, "banner-unit");
        AdView banner = loadBanner("banner-unit");
        View ad = banner.getChildAt(0);

        // Full screen at the top: too tall, but not significant yet, so the message is cached.
        helper.adLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With bottom alignment removed and the ad as tall as the 470-pixel screen, the banner is
        // hidden under ABB2, but its detailed message is only held back, so no logError appears
        // yet.
        ad.getLayoutParams().height = 470;
        banner.requestLayout();
        Game.idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(Game.logged("ABB2"));
        assertFalse(loggedError(""));

        // Short at the top: too far up, which is significant and logged at once.
        ad.getLayoutParams().height = 50;
        banner.requestLayout();
        Game.idle();
        assertTrue(Game.logged("ABB1"));
        assertTrue(loggedError("BB1:y=0/0,sh=470/470,hpr=50/470,chb=0/0,dursf="));
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Restoring bottom alignment makes the banner visible again, and the held BB2 message and
        // a BBDur line are then logged.
        helper.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        banner.requestLayout();
        Game.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(loggedError("BB2:y=0/420,sh=470/470,hpr=470/50,chb=0/0,dursf="));
        assertTrue(loggedError("BBDur:"));
    }

    @Test
    public void bannerViewCentresItsChildAndMeasuresToItOrToTheAdSize() {
        AdView view = new AdView(RuntimeEnvironment.getApplication());
        int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(any, any);
        // With no child and no ad size, both measured dimensions are 0.
        assertEquals(0, view.getMeasuredWidth() + view.getMeasuredHeight());
        view.setAdSize(AdSize.BANNER);
        view.measure(any, any);
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
        // An exact width of 200 overrides the 320-pixel ad width, and an at-most height of 30 caps
        // the 50-pixel height.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30, MeasureSpec.AT_MOST));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());

        View child = new View(RuntimeEnvironment.getApplication());
        view.addView(child, new ViewGroup.LayoutParams(100, 40));
        view.measure(any, any);
        assertEquals(100, view.getMeasuredWidth());
        view.layout(0, 0, 320, 50);
        // The child is centred in the 320 by 50 box: (320 - 100) / 2 = 110 and (50 - 40) / 2 = 5.
        assertEquals(110, child.getLeft());
        assertEquals(5, child.getTop());
        child.setLayoutParams(new ViewGroup.LayoutParams(400, 60));
        view.measure(any, any);
        view.layout(0, 0, 320, 50);
        // A child larger than the box is still centred, so its offsets turn negative: (320 - 400)
        // / 2 = -40 and (50 - 60) / 2 = -5.
        assertEquals(-40, child.getLeft());
        assertEquals(-5, child.getTop());

        child.setVisibility(View.GONE);
        view.measure(any, any);
        // A GONE child is not measured, so the width falls back to the ad size's 320.
        assertEquals(320, view.getMeasuredWidth());
    }
}
