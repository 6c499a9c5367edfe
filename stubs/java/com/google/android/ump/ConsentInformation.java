// Stand-in for the User Messaging Platform's consent information (not served by any registry
// here). Google's consent service is not asked: an update works the status out from the choice
// that the app has stored (the IAB TCF strings in the default SharedPreferences), and treats
// every user without one as a user who must be asked.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Where a consent platform stores the choice: one '0' or '1' a purpose. */
    static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    /** One '0' or '1' a vendor. */
    static final String KEY_VENDOR_CONSENTS = "IABTCF_VendorConsents";

    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            main.post(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(2, "No network: the consent information was not updated.")));
            return;
        }
        boolean choiceStored = PreferenceManager.getDefaultSharedPreferences(activity)
                .contains(KEY_PURPOSE_CONSENTS);
        main.post(() -> {
            consentStatus = choiceStored ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** Whether ads may be requested. */
    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }
}
