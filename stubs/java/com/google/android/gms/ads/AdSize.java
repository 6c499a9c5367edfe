// Stand-in for the Mobile Ads SDK (not served by any registry here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Banner, 320x50. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Large banner, 320x100. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    /** Medium rectangle, 300x250. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Full banner, 468x60. */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    /** Leaderboard, 728x90. */
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    /** Wide skyscraper, 160x600. */
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner of the given width: its height grows with the width, from 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int widthDp) {
        return new AdSize(widthDp, Math.max(50, Math.min(90, widthDp * 50 / 320)));
    }

    public int getWidthInPixels(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
