// Stand-in for the Mobile Ads SDK's banner view (not served by any registry here). No ad service
// is asked: a load with an ad unit id shows a placeholder of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.AdBannerView;

public final class AdView extends AdBannerView {
    private static final int COLOUR = Color.rgb(30, 58, 138);

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        AdListener listener = getAdListener();
        Handler main = new Handler(Looper.getMainLooper());
        String adUnitId = getAdUnitId();
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> listener.onAdFailedToLoad(new LoadAdError(
                    LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id.")));
            return;
        }
        removeAllViews();
        View placeholder = FullScreenAd.placeholder(getContext(), COLOUR);
        placeholder.setOnClickListener(v -> listener.onAdClicked());
        addView(placeholder, new LayoutParams(getAdSize().getWidthInPixels(getContext()),
                getAdSize().getHeightInPixels(getContext())));
        main.post(() -> {
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    /** Destroys the banner's ad: the placeholder goes. */
    public void destroy() {
        removeAllViews();
    }
}
