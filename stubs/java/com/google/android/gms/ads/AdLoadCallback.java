// Stand-in for the Mobile Ads SDK (not served by any registry here): the answer to a full-screen
// ad's load. No ad service is asked: a request for an ad unit is served with a placeholder ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * Answers a load on the main thread: the ad for a non-empty ad unit id, else an invalid
     * request error.
     */
    public static <T> void answer(String adUnitId, T ad, AdLoadCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(
                    LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id.")));
        } else {
            main.post(() -> callback.onAdLoaded(ad));
        }
    }
}
