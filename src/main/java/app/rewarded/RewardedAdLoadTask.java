package app.rewarded;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.ads.ij0;
import com.google.android.gms.internal.ads.qg0;

import com.google.android.gms.ads.AdRequest;

/**
 * Runnable that builds a rewarded ad for one ad unit and starts its load with the given request
 * and callback.
 */
public final class RewardedAdLoadTask implements Runnable {
  public final Context context;
  public final String adUnitId;
  public final AdRequest adRequest;
  public final RewardedAdLoadCallback interstitialFallback;

  public RewardedAdLoadTask(Context context, String adUnitId, AdRequest adRequest,
      RewardedAdLoadCallback interstitialFallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.interstitialFallback = interstitialFallback;
  }

  @Override
  public final void run() {
    Context context = this.context;
    String adUnitId = this.adUnitId;
    AdRequest adRequest = this.adRequest;
    RewardedAdLoadCallback interstitialFallback = this.interstitialFallback;

    try {
      ij0 rewardedAd = new ij0(context, adUnitId);
      rewardedAd.e(adRequest.getRequestData(), interstitialFallback);
    } catch (final IllegalStateException e) {
      final qg0 runTimeHandler = qg0.c(context);
      runTimeHandler.a(e, "RewardedAd.load");
    }
  }
}
