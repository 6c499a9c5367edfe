/*
 * Extends AdMobHelper with a static message-passing front end: each *FromCpp method wraps its
 * arguments in one of the nested payload classes and posts a coded Message to the static mHandler.
 * That handler, created in the constructor, unpacks the payload and calls the matching instance
 * method on the thread that built the wrapper. The two queries, banner height and interstitial
 * readiness, skip the queue and read getInstance() directly. The birthday, gender and location
 * setters turn their raw arguments into the birthday, gender and mLocation fields.
 */
package com.dravetia.admob;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdMobHelperWrapper extends AdMobHelper {
    /**
     * Message codes for mHandler's switch; 2 and 3 are unassigned, and a message with any unlisted
     * code skips the switch and reaches only super.handleMessage.
     */
    protected static final int ADMOB_HELPER_INIT = 1;
    protected static final int ADMOB_HELPER_SET_VISIBLE = 4;
    protected static final int ADMOB_HELPER_SET_ALIGNMENT = 5;
    protected static final int ADMOB_HELPER_LOAD_AD = 6;
    protected static final int ADMOB_HELPER_USE_LOCATION = 7;
    protected static final int ADMOB_HELPER_PRELOAD_INTERSTITIAL = 8;
    protected static final int ADMOB_HELPER_SHOW_INTERSTITIAL = 9;
    protected static final int ADMOB_HELPER_SET_GENDER = 10;
    protected static final int ADMOB_HELPER_SET_BIRTHDAY = 11;
    protected static final int ADMOB_HELPER_SHOW_CONSENT_ON_REQUEST = 12;
    protected static final int ADMOB_HELPER_SHOW_CONSENT_IF_REQUIRED = 13;

    /**
     * Arguments to useLocation: NONE clears the stored location, COARSE reads the network provider
     * and FINE the GPS provider.
     */
    protected static final int USE_LOCATION_NONE = 0;
    protected static final int USE_LOCATION_COARSE = 1;
    protected static final int USE_LOCATION_FINE = 2;

    public AdMobHelperWrapper(Activity activity, AdInterface adInterface) {
        super(activity, adInterface);

        // Handler() with no Looper binds to the looper of the thread running this constructor, so
        // every posted message is handled there. mHandler is static, so each new wrapper replaces
        // the handler that all the static methods post to.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ADMOB_HELPER_INIT: {
                        InitMessage initData = (InitMessage) msg.obj;
                        AdMobHelperWrapper.this.initBannerView();
                        // adSize indexes mapAdSize directly, so it must be a valid index; only the
                        // two-argument InitMessage built by initFromCpp supplies one.
                        mAdView.setAdSize(mapAdSize[initData.adSize]);
                        mAdView.setAdUnitId(initData.adUnitId);
                        break;
                    }

                    case ADMOB_HELPER_SET_VISIBLE: {
                        SetVisibleMessage visibleData = (SetVisibleMessage) msg.obj;
                        AdMobHelperWrapper.this.setVisible(visibleData.visible);
                        break;
                    }

                    case ADMOB_HELPER_SET_ALIGNMENT: {
                        SetAlignmentMessage alignData = (SetAlignmentMessage) msg.obj;
                        AdMobHelperWrapper.this.setAlignment(alignData.horizontal, alignData.vertical);
                        break;
                    }

                    case ADMOB_HELPER_LOAD_AD: {
                        InitMessage initData = (InitMessage) msg.obj;
                        // LOAD_AD and PRELOAD_INTERSTITIAL reuse InitMessage but read only
                        // adUnitId, so its adSize of -1 goes unused.
                        AdMobHelperWrapper.this.loadNewBanner(initData.adUnitId);
                        break;
                    }

                    case ADMOB_HELPER_USE_LOCATION: {
                        UseLocationMessage locationData = (UseLocationMessage) msg.obj;
                        AdMobHelperWrapper.this.useLocation(locationData.location);
                        break;
                    }

                    case ADMOB_HELPER_PRELOAD_INTERSTITIAL: {
                        InitMessage initData = (InitMessage) msg.obj;
                        AdMobHelperWrapper.this.preloadInterstitial(initData.adUnitId);
                        break;
                    }

                    case ADMOB_HELPER_SHOW_INTERSTITIAL:
                        AdMobHelperWrapper.this.showInterstitial();
                        break;

                    case ADMOB_HELPER_SET_GENDER: {
                        SetGenderMessage genderData = (SetGenderMessage) msg.obj;
                        AdMobHelperWrapper.this.setGender(genderData.gender);
                        break;
                    }

                    case ADMOB_HELPER_SET_BIRTHDAY: {
                        SetBirthdayMessage birthdayData = (SetBirthdayMessage) msg.obj;
                        AdMobHelperWrapper.this.setBirthday(birthdayData.birthday);
                        break;
                    }

                    case ADMOB_HELPER_SHOW_CONSENT_ON_REQUEST:
                        AdMobHelperWrapper.this.showConsentFormOnRequest();
                        break;

                    case ADMOB_HELPER_SHOW_CONSENT_IF_REQUIRED:
                        AdMobHelperWrapper.this.showConsentFormIfRequired();
                        break;
                }

                // Runs for every message, whether or not the switch handled it.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public int getCutoutHeightBottom()
    {
       return cutoutHeightBottom;
    }

    @Override
    public int getCutoutHeightTop()
    {
       return cutoutHeightTop;
    }

    /**
     * Posting returns at once; the work runs later on the handler's thread, in the order the
     * messages were sent.
     */
    private static void initFromCpp(int adSize, String adUnitId) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_INIT;
        msg.obj = new InitMessage(adSize, adUnitId);
        mHandler.sendMessage(msg);
    }

    public static int getHeightPixelsFromCpp()
    {
      // getHeightPixels is called twice, once for the log and once for the result, on the caller's
      // thread.
      Log.i("Ads", "AdMob: AdMobHelper.getHeightPixels=" + getInstance().getHeightPixels());
      return getInstance().getHeightPixels();
    }

    private static void setVisibleFromCpp(int visible) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SET_VISIBLE;
        // Only 1 means visible; 0, 2 or any other value gives false.
        msg.obj = new SetVisibleMessage(visible == 1);
        mHandler.sendMessage(msg);
    }

    private static void setAlignmentFromCpp(int horizontal, int vertical) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SET_ALIGNMENT;
        msg.obj = new SetAlignmentMessage(horizontal, vertical);
        mHandler.sendMessage(msg);
    }

    private static void loadBannerFromCpp(String adUnitId) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_LOAD_AD;
        msg.obj = new InitMessage(adUnitId);
        mHandler.sendMessage(msg);
    }

    private static void useLocationFromCpp(int location) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_USE_LOCATION;
        msg.obj = new UseLocationMessage(location);
        mHandler.sendMessage(msg);
    }

    private static void preloadInterstitialFromCpp(String adUnitId) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_PRELOAD_INTERSTITIAL;
        msg.obj = new InitMessage(adUnitId);
        mHandler.sendMessage(msg);
    }

    private static boolean isInterstitialReadyFromCpp() {
        // Read synchronously, so it cannot yet reflect a preload message still waiting in the
        // handler's queue.
        return getInstance().isInterstitialLoaded();
    }

    private static void showInterstitialFromCpp() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SHOW_INTERSTITIAL;
        mHandler.sendMessage(msg);
    }

    private static void setGenderFromCpp(int gender) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SET_GENDER;
        msg.obj = new SetGenderMessage(gender);
        mHandler.sendMessage(msg);
    }

    private static void setBirthdayFromCpp(String birthday) {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SET_BIRTHDAY;
        msg.obj = new SetBirthdayMessage(birthday);
        mHandler.sendMessage(msg);
    }

    private static void showConsentFormOnRequestFromCpp() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SHOW_CONSENT_ON_REQUEST;
        mHandler.sendMessage(msg);
    }

    private static void showConsentFormIfRequiredFromCpp() {
        Message msg = new Message();
        msg.what = ADMOB_HELPER_SHOW_CONSENT_IF_REQUIRED;
        mHandler.sendMessage(msg);
    }

    public void setBirthday(String birthdayString) {
        // Cleared first, so an empty or unparsable string leaves birthday null; a null argument
        // throws NullPointerException at equals.
        birthday = null;

        if (!birthdayString.equals("")) {
            try {
                // Built per call and lenient by default, so "1990-05-17" parses to 17 May 1990 at
                // midnight in the default time zone, while "1990-13-01" rolls over to 1 January
                // 1991.
                java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                birthday = format.parse(birthdayString);
                return;
            } catch (ParseException e) {
                // Do nothing; forfeit and set birthday to null.
            }

            // Reached only when parsing failed, since a successful parse returns above.
            Log.i("Ads", "Unparsable birthday: " + birthdayString);
        }
    }

    public void setGender(int key) {
        // The table maps each key to itself, so key 1 gives gender 1; a key outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        int genderValues[] = { 0, 1, 2 };

        gender = genderValues[key];
    }

    public void useLocation(int location) {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        // Unknown values fall to default and keep the previous mLocation. getLastKnownLocation
        // returns null when the provider has no cached fix, and throws SecurityException without
        // the matching location permission.
        switch (location) {
            case USE_LOCATION_NONE:
                mLocation = null;
                break;
            case USE_LOCATION_FINE:
                mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                break;
            case USE_LOCATION_COARSE:
                mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                break;
        }
    }

    /**
     * Payload holders like this one are read only by the matching case in mHandler's switch.
     */
    public static class SetVisibleMessage {
        public boolean visible;

        public SetVisibleMessage(boolean visible) {
            this.visible = visible;
        }
    }

    public static class SetAlignmentMessage {
        public int horizontal, vertical;

        public SetAlignmentMessage(int horizontal, int vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    public static class InitMessage {
        public int adSize;
        public String adUnitId;

        public InitMessage(int adSize, String adUnitId) {
            this.adSize = adSize;
            this.adUnitId = adUnitId;
        }

        public InitMessage(String adUnitId) {
            // -1 marks that no ad size was given; a message carrying it must not reach the INIT
            // case, which would index mapAdSize with it.
            this.adSize = -1;
            this.adUnitId = adUnitId;
        }
    }

    public static class UseLocationMessage {
        public int location;

        public UseLocationMessage(int location) {
            this.location = location;
        }
    }

    public static class SetGenderMessage {
        public int gender;

        public SetGenderMessage(int gender) { this.gender = gender; }
    }

    public static class SetBirthdayMessage {
        public String birthday;

        public SetBirthdayMessage(String birthday) {
            this.birthday = birthday;
        }
    }
}
