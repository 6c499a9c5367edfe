// Stand-in for the Mobile Ads SDK's rewarded ad (not served by any registry here): loaded by the
// project's RewardedAdLoadTask, shown full screen, and rewarding a user who keeps it on screen
// for its whole length.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import app.rewarded.RewardedAdLoadTask;

public abstract class RewardedAd extends FullScreenAd {
    /** How long the ad runs before it earns its reward. */
    public static final long LENGTH_MILLIS = 5000;
    private static final int COLOUR = Color.rgb(88, 28, 135);

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        new RewardedAdLoadTask(context, adUnitId, request, callback).run();
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Dialog dialog = present(activity, COLOUR);
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    listener.onUserEarnedReward(new RewardItem());
                }
            }, LENGTH_MILLIS);
        }
    }
}
