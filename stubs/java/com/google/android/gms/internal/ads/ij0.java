// Stand-in for the Mobile Ads SDK's internal rewarded ad (not served by any registry here): no ad
// service is asked; a valid ad unit id is served this placeholder ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class ij0 extends RewardedAd {
    private final String adUnitId;

    /** Throws IllegalStateException off the main thread, as the SDK's ads must be made on it. */
    public ij0(Context context, String adUnitId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("RewardedAd must be loaded on the main thread.");
        }
        this.adUnitId = adUnitId;
    }

    /** Loads this ad with the request's data; the callback hears on the main thread. */
    public void e(Bundle requestData, RewardedAdLoadCallback callback) {
        AdLoadCallback.answer(adUnitId, this, callback);
    }
}
