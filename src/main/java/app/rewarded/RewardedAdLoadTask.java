/*
 * Runnable that, when run, builds an ij0 from the stored context and ad unit id and calls its e
 * with the stored AdRequest's request data and load callback.
 */
package app.rewarded;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.ads.ij0;
import com.google.android.gms.internal.ads.qg0;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAdLoadTask implements Runnable {
  public final Context context;
  public final String adUnitId;
  public final AdRequest adRequest;
  public final RewardedAdLoadCallback loadCallback;

  public RewardedAdLoadTask(Context context, String adUnitId, AdRequest adRequest,
      RewardedAdLoadCallback loadCallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.loadCallback = loadCallback;
  }

  @Override
  public final void run() {
    try {
      ij0 rewardedAd = new ij0(context, adUnitId);
      rewardedAd.e(adRequest.getRequestData(), loadCallback);
    } catch (final IllegalStateException e) {
      qg0.c(context).a(e, "RewardedAd.load");
    }
  }
}
