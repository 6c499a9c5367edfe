// Stand-in for the Mobile Ads SDK (not served by any registry here): what its interstitial and
// rewarded ads share. No ad service is behind them: the "ad" is a full-screen dialog holding a
// placeholder, and its events are reported to the FullScreenContentCallback.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad on the activity; an ad shows once, and never on a finishing activity. Returns
     * the dialog, or null when the ad could not show.
     */
    protected Dialog present(Activity activity, int colour) {
        if (shown || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(shown
                    ? new AdError(1, "The ad has already been shown.")
                    : new AdError(3, "The app is not in the foreground."));
            return null;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView placeholder = placeholder(activity, colour);
        placeholder.setOnClickListener(v -> callback.onAdClicked());
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        return dialog;
    }

    /** A solid block of the given colour with the word "Ad" on it. */
    static TextView placeholder(Context context, int colour) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(colour);
        return placeholder;
    }
}
