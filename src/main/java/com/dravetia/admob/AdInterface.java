/*
 * Callbacks passed to AdMobHelper through the wrapper's constructor, covering rewarded-ad events,
 * save and sync requests, and logging.
 */
package com.dravetia.admob;

public interface AdInterface
{
   public void onRewardedByAds();
   public void onRewardedAdClosed();

   public void onRewardedAdFailedToLoad(int errorCode);

   public void saveDataLocal();
   public void syncSettingsWithServer();

   public void logAdStatsEvent(String event);
   public void updateConsentStats(String status, int vendorConsents, int purposeConsents);
   
   public void logError(String error);
}
