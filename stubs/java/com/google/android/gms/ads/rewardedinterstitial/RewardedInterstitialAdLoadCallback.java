// Stand-in for the Mobile Ads SDK's rewarded interstitial load callback (not served by any
// registry here): onAdLoaded with the loaded ad, onAdFailedToLoad with a LoadAdError.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.internal.ads.sj0;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<sj0> {
}
