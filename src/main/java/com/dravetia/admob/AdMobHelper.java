/*
 * Wraps the Google Mobile Ads and User Messaging Platform SDKs for one Activity. It adds a
 * full-screen RelativeLayout overlay that holds a bottom-aligned banner AdView, and it loads and
 * shows interstitial and rewarded ads. Each load method first checks
 * consentInformation.canRequestAds(). If consent is not settled, it parks the ad unit id in a
 * waiting field and calls updateConsentInfo, which later calls
 * loadAdsWaitingForConfirmingConsentForm to replay the parked loads. Load, display, click, reward
 * and banner-placement events become short letter codes in logAdStatsEvent and go to AdInterface,
 * which also receives reward, close, error and consent-stat callbacks. updateConsentInfo must run
 * before any load method or updateConsentStats, because they read consentInformation and only that
 * method assigns it.
 */
package com.dravetia.admob;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Provides easy functions for calling AdMob ads */
public class AdMobHelper {

    /**
     * Each constructor call overwrites this, so getInstance returns the most recently built
     * helper, or null before any is built.
     */
    static AdMobHelper instance;

    /**
     * Assigned only by the interstitial load callback and paired with interstitialLoaded, which
     * showInterstitial clears before it shows the ad.
     */
    private InterstitialAd interstitial;

    Activity mActivity;
    /**
     * Overlay added on top of the activity's content with MATCH_PARENT in both directions; every
     * banner view lives inside it.
     */
    protected RelativeLayout mLayout;

    /**
     * One params object is shared by every banner view initBannerView creates; its bottomMargin
     * receives the bottom cutout inset when the decor view attaches, lifting the bottom-aligned
     * banner above that inset.
     */
    final RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    protected Location mLocation;

    protected AdInterface adInterface;

    protected static Handler mHandler;
    /**
     * The loaded and loading flags stop preloadInterstitial and preloadRewardedAd from starting a
     * second request; the show methods clear the loaded flag before showing, which lets a new
     * preload proceed.
     */
    protected boolean interstitialLoaded = false;
    boolean rewardedAdLoaded = false;
    boolean rewardedAdLoading = false;
    /**
     * Reset to false by showRewardedAd and set to true by the reward listener; the dismiss
     * callback reads it to decide whether to log REWARD_TERMINATED.
     */
    boolean rewardTriggered=false;
    /**
     * Assigned in updateConsentInfo; the three load methods and updateConsentStats dereference it
     * directly, so they depend on that method having run first.
     */
    protected ConsentInformation consentInformation;
    /**
     * True from the moment a form load starts with show set until its dismiss callback runs, so an
     * overlapping updateConsentInfo(true) does not open a second form.
     */
    boolean consentFormShown=false;

    /**
     * Current banner view; null until initBannerView first runs, and replaced by a new object on
     * each later call.
     */
    AdView mAdView;
    /**
     * Kept so initBannerView can detach this listener from the old view before dropping that view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;
    /**
     * Ad unit ids parked while canRequestAds() is false; a null field means nothing is waiting for
     * that format.
     */
    String bannerIdWaitingForConfirmingConsentForm = null;
    String interstitialAdIdWaitingForConfirmingConsentForm = null;
    String rewardedAdIdWaitingForConfirmingConsentForm = null;
    private RewardedAd mRewardedAd = null;

    /**
     * Banner height last measured on a layout pass whose placement checks passed; zero until the
     * first such pass.
     */
    private int heightPixels = 0;
    /**
     * Safe-area insets in pixels read when the decor view attaches; they stay zero below API 28 or
     * when the display has no cutout.
     */
    int cutoutHeightTop = 0;
    int cutoutHeightBottom = 0;

    Date birthday = null;
    int gender = 0;

    boolean testAds = false;

    private static final boolean directFacebookTest = false;

    /**
     * Values from the previous checked layout pass, printed beside the current ones in banner
     * error messages; -9 appears until a first pass has run.
     */
    int prevBannerYForLog = -9;
    int prevScreenHeightForLog = -9;
    int prevHeightPixelsForLog = -9;
    int prevCutoutHeightBottomForLog = -9;
    /**
     * Wall-clock time in milliseconds when the current run of placement faults began; zero means
     * no fault run is active.
     */
    long bugDetectedTime = 0;
    /**
     * Once true, fault messages go straight to AdInterface instead of being held in
     * cachedBannerErrors.
     */
    boolean bannerBugSignificant = false;
    String cachedBannerErrors = "";

    /**
     * The letter of each constant becomes the first character of a code built by logAdStatsEvent.
     */
    public enum AdStatsNetwork {
        GENERAL('G'),
        ADMOB('A'),
        FACEBOOK('F');

        private final char letter;

        AdStatsNetwork(char letter) {
            this.letter = letter;
        }

        public char getLetter() {
            return letter;
        }
    }

    /**
     * The letter of each constant becomes the second character of a stats code.
     */
    public enum AdStatsFormat {
        BANNER('B'),
        INTERSTITIAL('I'),
        REWARDED('R');

        private final char letter;

        AdStatsFormat(char letter) {
            this.letter = letter;
        }

        public char getLetter() {
            return letter;
        }
    }

    /**
     * The letter of each constant becomes the third character of a stats code; a numeric detail
     * may follow it.
     */
    public enum AdStatsEvent {
        REQUEST_SENT('R'),
        LOADED_OK('L'),
        LOAD_FAILED('F'),
        DISPLAYED('D'),
        CLICKED('C'),
        REWARD_AWARDED('A'),
        REWARD_TERMINATED('T'),
        BUG_DETECTED('B'),
        GDPR_NOT_CONFIRMED('G');

        private final char letter;

        AdStatsEvent(char letter) {
            this.letter = letter;
        }

        public char getLetter() {
            return letter;
        }
    }

    AdSize[] mapAdSize = new AdSize[] {
            AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.FULL_BANNER,
            AdSize.LEADERBOARD, AdSize.WIDE_SKYSCRAPER
    };

    /**
     * Must run on the UI thread with a created activity, since it adds a view to the content. On
     * API 28 and above the window is set to extend into short-edge cutouts before the overlay is
     * added. The cutout insets are read only after the decor view attaches.
     */
    public AdMobHelper(Activity activity, AdInterface adIntf) {
        this.mActivity = activity;
        this.adInterface = adIntf;
        instance = this;

        mLayout = new RelativeLayout(this.mActivity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.addContentView(mLayout, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // getRootWindowInsets returns null for a view that is not attached, so the insets are read
        // in the attach callback rather than in the constructor body.
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Check if device API Level is 28 or above.
                    DisplayCutout cutout = getDisplayCutout();
                    if (cutout != null) {
                        cutoutHeightTop = cutout.getSafeInsetTop();
                        cutoutHeightBottom = cutout.getSafeInsetBottom();
                        System.out.println("Ads: Android cutout insets: Bottom: " + cutout.getSafeInsetBottom() + " Top: " + cutout.getSafeInsetTop());
                        // Only the bottom inset is turned into a margin; the top inset is stored
                        // for getCutoutHeightTop but is not applied here.
                        adLayoutParams.bottomMargin = cutout.getSafeInsetBottom();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Walks from the window to the decor view to the root insets and returns null at the first
     * missing link, or at once below API 28.
     */
    private DisplayCutout getDisplayCutout(){
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Check if device API Level is 28 or above.
            Window window = mActivity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        cutout = windowInsets.getDisplayCutout();
                    }
                }
            }
        }
        return cutout;
    }

    public static AdMobHelper getInstance() {
        return instance;
    }

    public void destroyBannerView() {
        if(mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Counts '1' characters in a string read from default shared preferences under key. A missing
     * key reads as an empty string and gives zero. Example: "10110" gives 3.
     */
    private int countConsents(String key) {
        String consentString = PreferenceManager.getDefaultSharedPreferences(mActivity).getString(key, "");
        int consentCount = 0;
        for (int i = 0; i < consentString.length(); ++i) {
            if(consentString.charAt(i) == '1') {
                ++consentCount;
            }
        }
        return consentCount;
    }

    public int getCutoutHeightBottom() {
        return cutoutHeightBottom;
    }

    public int getCutoutHeightTop() {
        return cutoutHeightTop;
    }

    /**
     * Converts the screen width from pixels to density-independent units before asking for an
     * anchored adaptive size. Example: 1080 px at density 2.625 gives 411.43, which the int cast
     * truncates to 411.
     */
    private AdSize getAdSizeForAdaptiveBanner() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    /**
     * Hashes the device's ANDROID_ID with md5 and upper-cases the hex. loadNewBanner passes this
     * value to setTestDeviceIds when testAds is set.
     */
    public String getTestDeviceId() {
        return md5(android.provider.Settings.Secure.getString(mActivity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    /**
     * Any previous banner is unhooked and removed first, so the overlay holds only one AdView. The
     * new view starts at AdSize.BANNER with no ad unit id, and loadNewBanner sets the id on the
     * first load.
     */
    public void initBannerView() {
        if(mAdView != null) {
            mAdView.getViewTreeObserver().removeOnGlobalLayoutListener(bannerLayoutListener);
            mLayout.removeView(mAdView);
            mAdView = null;
        }

        mAdView = new AdView(mActivity);
        // Keeps focus from moving into the ad's child views.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mAdView.setAdSize(AdSize.BANNER);

        // Runs after every layout pass of the banner. It checks where the banner sits on screen,
        // hides it while any check fails, and reports faults that are significant.
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mAdViewHeight = mAdView.getHeight();
                // Zero height means the banner has not been laid out with content yet, so no check
                // runs and no state changes.
                if(mAdViewHeight > 0) {
                    Log.i("Ads", "Ads: AdMob ad height: " + mAdViewHeight);
                    int[] mAdViewLocation = new int[2];
                    mAdView.getLocationOnScreen(mAdViewLocation);
                    int bannerX = mAdViewLocation[0];
                    int bannerY = mAdViewLocation[1];
                    System.out.println("Ads: AdView location is: " + bannerX + ", " + bannerY);
                    int screenHeight = mActivity.getWindow().getDecorView().getHeight();
                    System.out.println("Ads: Screen height is: " + screenHeight);
                    boolean bannerCheckAllOk = true;
                    int bannerBugType = 0;
                    // Fault 1: the banner's top is more than 10 px above where a bottom-aligned
                    // banner should start. Example: screen 2000, banner 150, bottom inset 50 gives
                    // a limit of 1790, so y 1700 fails while y 1795 passes.
                    if (bannerY < screenHeight - mAdViewHeight - cutoutHeightBottom - 10) {
                        System.out.println("Ads: Bug detected: Banner is too far up.");
                        logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.BANNER, AdStatsEvent.BUG_DETECTED, 1);
                        bannerCheckAllOk = false;
                        bannerBugType = 1;
                        bannerBugSignificant = true;
                    }
                    // Fault 2: the banner is taller than 15% of the decor view height. For
                    // example, 350 / 2000 = 0.175 fails. When both faults occur, bannerBugType
                    // ends as 2.
                    float ratio = (float)mAdViewHeight / screenHeight;
                    if (ratio > 0.15) {
                        System.out.println("Ads: Bug detected: Banner is too tall. Ratio: " + ratio);
                        logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.BANNER, AdStatsEvent.BUG_DETECTED, 2);
                        bannerCheckAllOk = false;
                        bannerBugType = 2;
                        // A banner at y 0 that is exactly as tall as the screen fails this check,
                        // but that alone does not make the fault significant.
                        if (bannerY != 0 || mAdViewHeight != screenHeight) {
                            bannerBugSignificant = true;
                        }
                    }
                    // A significant fault is reported at once. Otherwise its message is held in
                    // cachedBannerErrors until the fault run has lasted a full second or the
                    // checks pass again.
                    if (bannerBugType > 0) {
                        // The start time is set only on the first failing pass of a run, so later
                        // passes measure from that point.
                        if (bugDetectedTime == 0) {
                            bugDetectedTime = System.currentTimeMillis();
                        }
                        // Whole seconds since the run began, truncated by integer division; 1999
                        // ms gives 1, which already counts as significant.
                        long durationSiconds = (System.currentTimeMillis() - bugDetectedTime) / 1000;
                        if (durationSiconds >= 1) {
                            bannerBugSignificant = true;
                        }
                        // Each field shows the current value and then the previous pass's value.
                        // Example: BB1:y=1700/1795,sh=2000/2000,hpr=150/150,chb=50/50,dursf=0;
                        String errorMsg = "BB" + bannerBugType
                                + ":y=" + bannerY + "/" + prevBannerYForLog
                                + ",sh=" + screenHeight + "/" + prevScreenHeightForLog
                                + ",hpr=" + mAdViewHeight + "/" + prevHeightPixelsForLog
                                + ",chb=" + cutoutHeightBottom + "/" + prevCutoutHeightBottomForLog
                                + ",dursf=" + durationSiconds
                                + ";";
                        if (bannerBugSignificant) {
                            adInterface.logError(errorMsg);
                        } else {
                            cachedBannerErrors += errorMsg;
                        }
                    } else {
                        // The checks pass again after a fault run. If the run became significant,
                        // the held messages and the run's duration are sent. The fault state is
                        // reset either way, so a short run that never became significant is not
                        // reported.
                        if (bugDetectedTime > 0) {
                            long durationSiconds = (System.currentTimeMillis() - bugDetectedTime) / 1000;
                            if (durationSiconds >= 1) {
                                bannerBugSignificant = true;
                            }
                            if (bannerBugSignificant) {
                                if (cachedBannerErrors.length() > 0) {
                                    adInterface.logError(cachedBannerErrors);
                                }
                                adInterface.logError("BBDur:" + durationSiconds + "s;");
                            }
                            bugDetectedTime = 0;
                            bannerBugSignificant = false;
                            cachedBannerErrors = "";
                        }
                    }
                    // Stored only after the message is built, so the next pass sees these as its
                    // previous values.
                    prevBannerYForLog = bannerY;
                    prevScreenHeightForLog = screenHeight;
                    prevHeightPixelsForLog = mAdViewHeight;
                    prevCutoutHeightBottomForLog = cutoutHeightBottom;

                    // heightPixels changes only on a passing pass, so a failing pass leaves the
                    // last good height in getHeightPixels.
                    if(bannerCheckAllOk) {
                        System.out.println("Ads: Checks OK. Making ad visible.");
                        heightPixels = mAdViewHeight;
                        mAdView.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("Ads: Checks FAILED. Making ad INVISIBLE.");
                        mAdView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Switching to GONE and back to VISIBLE requests a new layout, so the global
                // layout listener runs its placement checks on the freshly loaded ad.
                mAdView.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
                AdStatsNetwork network = readAdNetworkFromMediationClassname(null);
                System.out.println("Ads: Banner ad loaded. Mediation: " + null);
                // Integer.MIN_VALUE means no numeric detail, so the code ends at the event letter,
                // as in ABL.
                logAdStatsEvent(network, AdStatsFormat.BANNER, AdStatsEvent.LOADED_OK, Integer.MIN_VALUE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                System.out.println("Ads: Ad failed to load. Error:" + errorCode);
                // The SDK error code is appended to the event letter; code 3 gives ABF3.
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.BANNER, AdStatsEvent.LOAD_FAILED, errorCode.getCode());
            }

            @Override
            public void onAdClicked() {
                System.out.println("Ads: Banner ad clicked");
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.BANNER, AdStatsEvent.CLICKED, Integer.MIN_VALUE);
                // A click also asks AdInterface to sync settings with its server.
                adInterface.syncSettingsWithServer();
            }

            @Override
            public void onAdImpression() {
                System.out.println("Ads: Banner ad impression");
            }
        });

        // The shared params receive the same two rules on every call; setting a rule that is
        // already present leaves it unchanged.
        if(mAdView != null) {
            mAdView.setLayoutParams(adLayoutParams);

            // Setup params
            adLayoutParams.addRule(
                    RelativeLayout.CENTER_HORIZONTAL);

            adLayoutParams.addRule(
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLayout.addView(mAdView);
        }
    }

    public void initRewardedAds() {
    }

    /**
     * Returns the lowercase hex MD5 of the bytes of s in the platform default charset, 32
     * characters long; if no MD5 provider exists, it returns an empty string. Each byte is masked
     * to 0..255 and padded to two digits, so 0x0A becomes "0a".
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                while (h.length() < 2) {
                    h = "0" + h;
                }

                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    public boolean isRewardedAdLoaded() {
        return rewardedAdLoaded;
    }

    public boolean isRewardedAdLoading() {
        return rewardedAdLoading;
    }

    /**
     * Maps an adapter class name to a network by substring; null gives ADMOB and a name that
     * matches neither substring gives GENERAL. Callers in this class pass null.
     */
    public static AdStatsNetwork readAdNetworkFromMediationClassname(String mediationAdapterClassName) {
        if(mediationAdapterClassName == null) {
            return AdStatsNetwork.ADMOB;
        }
        // Facebook is tested first, so a name containing both substrings maps to FACEBOOK.
        if(mediationAdapterClassName.contains("FacebookAdapter")) {
            // It is FAN mediation
            return AdStatsNetwork.FACEBOOK;
        }
        if(mediationAdapterClassName.contains("AdMobAdapter")) {
            // It is AdMob net ad.
            return AdStatsNetwork.ADMOB;
        }
        return AdStatsNetwork.GENERAL;
    }

    /**
     * Static and tied to no instance; it starts SDK setup and only prints when setup completes.
     */
    public static void initializeMobileAdsClasses(Context context) {
        System.out.println("Ads: MobileAds classes init starting");
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                System.out.println("Ads: MobileAds classes init comptete");
            }
        });
    }

    /**
     * Each waiting id is cleared before its load runs, because that load may park the id again if
     * consent is still missing, and that new value must survive. Banner, then interstitial, then
     * rewarded is the replay order.
     */
    public void loadAdsWaitingForConfirmingConsentForm() {
        if(bannerIdWaitingForConfirmingConsentForm != null) {
            String id = bannerIdWaitingForConfirmingConsentForm;
            bannerIdWaitingForConfirmingConsentForm = null;
            loadNewBanner(id);
        }
        if(interstitialAdIdWaitingForConfirmingConsentForm != null) {
            String id = interstitialAdIdWaitingForConfirmingConsentForm;
            interstitialAdIdWaitingForConfirmingConsentForm = null;
            preloadInterstitial(id);
        }
        if(rewardedAdIdWaitingForConfirmingConsentForm != null) {
            String id = rewardedAdIdWaitingForConfirmingConsentForm;
            rewardedAdIdWaitingForConfirmingConsentForm = null;
            preloadRewardedAd(id);
        }
    }

    /**
     * Concatenates the network, format and event letters, then the decimal secondary value unless
     * it is Integer.MIN_VALUE. Example: ADMOB, REWARDED, LOAD_FAILED, 2 gives ARF2; GENERAL,
     * BANNER, REQUEST_SENT with MIN_VALUE gives GBR.
     */
    public void logAdStatsEvent(AdStatsNetwork network, AdStatsFormat format, AdStatsEvent event, int secondaryValue) {
        String adCode = Character.toString(network.getLetter())
                + Character.toString(format.getLetter());
        adCode += Character.toString(event.getLetter());
        if (secondaryValue > Integer.MIN_VALUE) {
            adCode += Integer.toString(secondaryValue);
        }
        adInterface.logAdStatsEvent(adCode);
    }

    /**
     * Dereferences interstitial, so it is called from the load callback right after that field is
     * assigned.
     */
    private void setInterstitialCallbacks() {
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                System.out.println("Ads: Interstitial ad clicked");
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.INTERSTITIAL, AdStatsEvent.CLICKED, Integer.MIN_VALUE);
                AdMobHelper.this.adInterface.syncSettingsWithServer();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                System.out.println("Ads: Ad dismissed fullscreen content.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                System.out.println("Ads: Ad failed to show fullscreen content." + adError.toString());
                // A show failure is logged as LOAD_FAILED with the show error's code, for example
                // AIF1 for code 1.
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.INTERSTITIAL, AdStatsEvent.LOAD_FAILED, adError.getCode());
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                System.out.println("Ads: Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                System.out.println("Ads: Interstitial ad opened");
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.INTERSTITIAL, AdStatsEvent.DISPLAYED, Integer.MIN_VALUE);
            }
        });
    }

    /**
     * Dereferences mRewardedAd, so it is called from the load callback right after that field is
     * assigned.
     */
    private void setRewardedAdCallbacks() {
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.CLICKED, Integer.MIN_VALUE);
                AdMobHelper.this.adInterface.saveDataLocal();
                System.out.println("Ads: Rewarded ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                if(rewardTriggered == false) {
                    logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.REWARD_TERMINATED, Integer.MIN_VALUE);
                }
                AdMobHelper.this.adInterface.onRewardedAdClosed();
                System.out.println("Ads: Rewarded ad closed");
                // Set the ad reference to null so you don't show the ad a second time.
                mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                System.out.println("Ads: Ad failed to show rewarded ad. " + adError);
                // Set the ad reference to null so you don't show the ad a second time.
                mRewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                System.out.println("Ads: Rewarded ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                System.out.println("Ads: Rewarded ad displayed.");
                logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.DISPLAYED, Integer.MIN_VALUE);
            }
        });
    }

    public void loadNewBanner(String adUnitId) {
        // While consentInformation.canRequestAds() is false, the ad unit id is kept and a consent
        // update runs without showing the form. loadAdsWaitingForConfirmingConsentForm retries the
        // load later. consentInformation must already be set by updateConsentInfo before this runs.
        if(consentInformation.canRequestAds()) {
            bannerIdWaitingForConfirmingConsentForm = null;
        } else {
            bannerIdWaitingForConfirmingConsentForm = adUnitId;
            System.out.println("Ads: loadNewBanner postponed until GDPR consent is done.");
            updateConsentInfo(false);
            logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.BANNER, AdStatsEvent.GDPR_NOT_CONFIRMED, Integer.MIN_VALUE);
            return;
        }
        // With no banner view the call returns without parking the id, so initBannerView has to
        // run before loads can take effect.
        if(mAdView == null) {
            // Not logging this.
            return;
        }

        AdRequest.Builder adRequest = new AdRequest.Builder();

        // The ad unit id is set only when the view has none yet, that is, when init gave it
        // none.
        if(mAdView.getAdUnitId() == null) {
            mAdView.setAdUnitId(adUnitId);
        }

        // The old size is read before initBannerView replaces the view, because the replacement
        // starts at AdSize.BANNER and would otherwise lose it.
        if (!mAdView.getAdUnitId().equals(adUnitId)) {
            // We have to create a new banner view when the adunit ID has changed!
            AdSize adSize = mAdView.getAdSize();
            initBannerView();
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(adUnitId);
        }

        Log.i("Ads", "Ads: Requesting AdMob ad with adUnitId=" + adUnitId);

        // Test mode sets this device's hashed id in the global MobileAds request configuration
        // before the request is built.
        if(testAds) {
            List<String> testDeviceIds = Arrays.asList(getTestDeviceId());
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds).build());
        }

        AdRequest request = adRequest.build();
        mAdView.loadAd(request);
        // The request is logged under GENERAL, giving the code GBR.
        logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.BANNER, AdStatsEvent.REQUEST_SENT, Integer.MIN_VALUE);
    }

    /**
     * The loaded check comes before the consent check, so when an interstitial is already loaded
     * the call returns without parking the id or touching consent.
     */
    public void preloadInterstitial(String adUnitId) {
        if(this.interstitialLoaded) {
            System.out.println("Ads: Interstitial is already loaded. Not requesting a new one.");
            return;
        }
        if(consentInformation.canRequestAds()) {
            interstitialAdIdWaitingForConfirmingConsentForm = null;
        } else {
            interstitialAdIdWaitingForConfirmingConsentForm = adUnitId;
            System.out.println("Ads: preloadInterstitial postponed until GDPR consent is done.");
            updateConsentInfo(false);
            logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.INTERSTITIAL, AdStatsEvent.GDPR_NOT_CONFIRMED, Integer.MIN_VALUE);
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mActivity, adUnitId, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The interstitial reference will be null until
                    // an ad is loaded.
                    AdStatsNetwork network = readAdNetworkFromMediationClassname(null);
                    AdMobHelper.this.interstitial = interstitialAd;
                    setInterstitialCallbacks();
                    // Set only after the callbacks are attached, so showInterstitial never shows
                    // an ad without them.
                    AdMobHelper.this.interstitialLoaded = true;
                    System.out.println("Ads: Interstitial ad loaded. Mediation: " + null);
                    logAdStatsEvent(network, AdStatsFormat.INTERSTITIAL, AdStatsEvent.LOADED_OK, Integer.MIN_VALUE);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    System.out.println("Ads: Interstitial load failed with error: " + loadAdError);
                    logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.INTERSTITIAL, AdStatsEvent.LOAD_FAILED, loadAdError.getCode());
                }
            });

        System.out.println("Ads: Interstitial requested.");
        logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.INTERSTITIAL, AdStatsEvent.REQUEST_SENT, Integer.MIN_VALUE);
    }

    /**
     * Consent is checked before the loaded and loading guard, the reverse of preloadInterstitial,
     * so an id can be parked even while a rewarded ad is already loaded or loading.
     */
    public void preloadRewardedAd(String adUnitId) {
        System.out.println("Ads: preloadRewardedAd called ");
        if(consentInformation.canRequestAds()) {
            rewardedAdIdWaitingForConfirmingConsentForm = null;
        } else {
            rewardedAdIdWaitingForConfirmingConsentForm = adUnitId;
            System.out.println("Ads: preloadRewardedAd postponed until GDPR consent is done.");
            updateConsentInfo(false);
            logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.REWARDED, AdStatsEvent.GDPR_NOT_CONFIRMED, Integer.MIN_VALUE);
            return;
        }

        if(rewardedAdLoaded || rewardedAdLoading) {
            System.out.println("Ads: Rewarded video alerady loaded, or is being loaded!");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this.mActivity, adUnitId, adRequest,
            new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    AdMobHelper.this.mRewardedAd = rewardedAd;
                    setRewardedAdCallbacks();
                    AdMobHelper.this.rewardedAdLoading = false;
                    AdMobHelper.this.rewardedAdLoaded = true;
                    System.out.println("Ads: onRewardedAdLoaded");
                    logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.LOADED_OK, Integer.MIN_VALUE);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.LOAD_FAILED, loadAdError.getCode());
                    AdMobHelper.this.rewardedAdLoading = false;
                    // The failure is passed to AdInterface with the SDK's error code after the
                    // loading flag is cleared, so its handler can request again.
                    adInterface.onRewardedAdFailedToLoad(loadAdError.getCode());
                    System.out.println("Ads: Rewarded ad failed to load: " + loadAdError.toString());
                    AdMobHelper.this.mRewardedAd = null;
                }
            }
        );
        // Set right after the load starts; both load callbacks clear it, which reopens
        // preloadRewardedAd.
        rewardedAdLoading = true;

        System.out.println("Ads: Rewarded video load started");
        logAdStatsEvent(AdStatsNetwork.GENERAL, AdStatsFormat.REWARDED, AdStatsEvent.REQUEST_SENT, Integer.MIN_VALUE);
        adInterface.saveDataLocal();
    }

    public void setAlignment(int hor, int ver) {
    }

    /**
     * INVISIBLE keeps the banner's layout space. The next layout pass whose checks succeed sets it
     * VISIBLE again.
     */
    public void setBannerVisible(boolean visible) {
        if (mAdView != null)
            mAdView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same effect as setBannerVisible.
     */
    public void setVisible(boolean visible) {
        if (mAdView != null)
            mAdView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs a consent update with show set, so the form loads and shows if the SDK says it is
     * required.
     */
    public void showConsentFormIfRequired() {
        updateConsentInfo(true);
    }

    /**
     * Opens the privacy options form for changing an earlier choice, then refreshes the consent
     * stats; unlike updateConsentInfo, it does not replay parked loads.
     */
    public void showConsentFormOnRequest() {
        System.out.println("Ads: showConsentFormOnRequest()");
        UserMessagingPlatform.showPrivacyOptionsForm(mActivity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                if (formError != null) {
                    System.out.println("Ads: UserMessagingPlatform.showPrivacyOptionsForm error: " + formError.getMessage());
                }
                updateConsentStats();
            }
        });
    }

    /**
     * The loaded flag is cleared before show, so preloadInterstitial may request the next ad while
     * this one is still on screen.
     */
    public void showInterstitial() {
        if(interstitial != null && interstitialLoaded) {
            Log.i("Ads", "Ads: Interstitial is ready, showing.");
            interstitialLoaded = false;
            interstitial.show(mActivity);
        } else {
            Log.i("Ads", "Ads: Interstitial is NOT ready. Cannot show.");
        }
    }

    /**
     * Both flags are cleared before showing. The reward listener sets rewardTriggered and tells
     * AdInterface, and the dismiss callback later reads that flag.
     */
    public void showRewardedAd() {
        if (mRewardedAd != null && rewardedAdLoaded) {
            rewardedAdLoaded = false;
            rewardTriggered=false;
            mRewardedAd.show(mActivity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        System.out.println("Ads: The user earned the reward.");
                        AdMobHelper.this.adInterface.onRewardedByAds();
                        logAdStatsEvent(readAdNetworkFromMediationClassname(null), AdStatsFormat.REWARDED, AdStatsEvent.REWARD_AWARDED, Integer.MIN_VALUE);
                        rewardTriggered = true;
                    }
                }
            );
        } else {
            System.out.println("Ads: Not showing the rewarded ad. It wasn't ready yet.");
        }
    }

    /**
     * Refreshes consent information and the consent stats, and then runs any loads postponed for
     * consent once consentInformation.canRequestAds() is true. When show is true,
     * consentFormShown stops a second form request from starting while one is still open.
     */
    public void updateConsentInfo(final boolean show) {
        System.out.println("Ads: updateConsentInfo()");

        // Every request marks the user as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        // Replaced on every call with the SDK's consent object for this activity before the update
        // is requested.
        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);

        consentInformation.requestConsentInfoUpdate(
                mActivity,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    System.out.println("Ads: ConsentInfoUpdate OK.");
                    // On success the stats are refreshed first. The form is then loaded if show
                    // was asked for, and the parked loads replay if ads may now be requested.
                    updateConsentStats();
                    if (show) {
                        if (!consentFormShown) {
                            consentFormShown = true;
                            // The form callback clears consentFormShown on error and success
                            // alike, so a later call can show a form again.
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    mActivity,
                                    formError -> {
                                        if (formError != null) {
                                            // Consent gathering failed.
                                            System.out.println("Ads: Consent form error: " + String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                        } else {
                                            System.out.println("Ads: Consent form filled in, or outside EEA.");
                                        }

                                        updateConsentStats();
                                        consentFormShown = false;

                                        // Consent has been gathered.
                                        if (consentInformation.canRequestAds()) {
                                            loadAdsWaitingForConfirmingConsentForm();
                                        }
                                    });
                        } else {
                            System.out.println("Ads: Consent form already shown.");
                        }
                    }

                    // This runs without waiting for the form; if ads are already allowed, parked
                    // loads replay here as well as in the form callback.
                    if (consentInformation.canRequestAds()) {
                        loadAdsWaitingForConfirmingConsentForm();
                    }
                },
                formError -> {
                    // Handle the error.
                    System.out.println("Ads: ConsentInfoUpdate error:" + String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });

        // Also checked synchronously with the consent state held when the update is requested, so
        // parked loads can run before the update returns.
        if(consentInformation.canRequestAds()) {
            loadAdsWaitingForConfirmingConsentForm();
        }
    }

    /**
     * Maps the consent status to a letter: U for unknown, N for not required, Y for required, X
     * for any other value. It sends that letter to AdInterface together with counts of granted
     * vendor and purpose consents read from shared preferences.
     */
    public void updateConsentStats() {
        final String KEY_VENDOR_CONSENTS = "IABTCF_VendorConsents";
        final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
        
        PreferenceManager.getDefaultSharedPreferences(mActivity);
        String consentSummary = "?"; // for U, Y, N

        // The "?" start value is always overwritten, since the default branch covers every status
        // not listed.
        switch (consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.UNKNOWN:
                consentSummary = "U";
                System.out.println("Ads: Consent form requirement unknown.");
                break;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                consentSummary = "N";
                System.out.println("Ads: Consent form NOT required.");
                break;
            case ConsentInformation.ConsentStatus.REQUIRED:
                consentSummary = "Y";
                System.out.println("Ads: Consent form required.");
                break;
            default:
                consentSummary = "X";
                System.out.println("Ads: Consent form requirement unknown - default.");
        }

        int vendorConsentCount = countConsents(KEY_VENDOR_CONSENTS);
        System.out.println("Ads: IABTCF_VendorConsents count: " + vendorConsentCount);

        int purposeConsentCount = countConsents(KEY_PURPOSE_CONSENTS);
        System.out.println("Ads: IABTCF_PurposeConsents count: " + purposeConsentCount);

        adInterface.updateConsentStats(consentSummary, vendorConsentCount, purposeConsentCount);
    }

}
