// Stand-in for the Mobile Ads SDK's rewarded interstitial load callback (not served by any
// registry here): onAdLoaded with the loaded ad, onAdFailedToLoad with a LoadAdError.
package app.interstitial;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.internal.ads.sj0;

public abstract class RewardedInterstitialLoadCallback extends AdLoadCallback<sj0> {
}
