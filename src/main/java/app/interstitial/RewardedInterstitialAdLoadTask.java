package app.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.qg0;
import com.google.android.gms.internal.ads.sj0;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Same shape as the rewarded task, but builds a rewarded interstitial ad; the callback goes
 * unchanged to the load call.
 */
public final class RewardedInterstitialAdLoadTask implements Runnable {
  public final Context context;
  public final String adUnitId;
  public final AdRequest adRequest;
  public final RewardedInterstitialAdLoadCallback rewardedFallback;

  public RewardedInterstitialAdLoadTask(Context context, String adUnitId, AdRequest adRequest,
      RewardedInterstitialAdLoadCallback rewardedFallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.rewardedFallback = rewardedFallback;
  }

  @Override
  public final void run() {
    Context context = this.context;
    String adUnitId = this.adUnitId;
    AdRequest adRequest = this.adRequest;
    RewardedInterstitialAdLoadCallback rewardedFallback = this.rewardedFallback;

    try {
      sj0 rewardedInterstitialAd = new sj0(context, adUnitId);
      rewardedInterstitialAd.d(adRequest.getRequestData(), rewardedFallback);
    } catch (final IllegalStateException e) {
      final qg0 runTimeHandler = qg0.c(context);
      runTimeHandler.a(e, "RewardedInterstitialAd.load");
    }
  }
}
