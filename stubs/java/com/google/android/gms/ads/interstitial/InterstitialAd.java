// Stand-in for the Mobile Ads SDK's interstitial ad (not served by any registry here): a
// placeholder ad for any ad unit id, shown full screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private static final int COLOUR = Color.rgb(20, 83, 45);

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present(activity, COLOUR);
    }
}
