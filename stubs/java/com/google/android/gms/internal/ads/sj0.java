// Stand-in for the Mobile Ads SDK's internal rewarded interstitial ad (not served by any
// registry here): no ad service is asked; a valid ad unit id is served this placeholder ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class sj0 {
    private final String adUnitId;

    /** Throws IllegalStateException off the main thread, as the SDK's ads must be made on it. */
    public sj0(Context context, String adUnitId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("RewardedInterstitialAd must be loaded on the main thread.");
        }
        this.adUnitId = adUnitId;
    }

    /** Loads this ad with the request's data; the callback hears on the main thread. */
    public void d(Bundle requestData, RewardedInterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(adUnitId, this, callback);
    }
}
