/*
 * Runnable that, when run, builds an sj0 from the stored context and ad unit id and calls its d
 * with the stored AdRequest's request data and the stored load callback; the constructor only
 * keeps its four arguments.
 */
package app.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.qg0;
import com.google.android.gms.internal.ads.sj0;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialAdLoadTask implements Runnable {
  public final Context context;
  public final String adUnitId;
  public final AdRequest adRequest;
  public final RewardedInterstitialAdLoadCallback loadCallback;

  public RewardedInterstitialAdLoadTask(Context context, String adUnitId, AdRequest adRequest,
      RewardedInterstitialAdLoadCallback loadCallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.loadCallback = loadCallback;
  }

  @Override
  public final void run() {
    try {
      sj0 rewardedInterstitialAd = new sj0(context, adUnitId);
      rewardedInterstitialAd.d(adRequest.getRequestData(), loadCallback);
    } catch (final IllegalStateException e) {
      qg0.c(context).a(e, "RewardedInterstitialAd.load");
    }
  }
}
