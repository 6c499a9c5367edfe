// Stand-in for the User Messaging Platform (not served by any registry here). Its consent form
// is a plain dialog; the choice is stored as a consent platform stores it, as IAB TCF strings in
// the default SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    /** How many purposes and vendors the stored choice covers. */
    static final int PURPOSES = 11;
    static final int VENDORS = 20;

    private static Application application;
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One ConsentInformation for each app. */
    public static ConsentInformation getConsentInformation(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (application != app) {
            application = app;
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** Loads and shows the consent form when the user must be asked; else tells the listener at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            showForm(activity, listener);
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    /** Shows the privacy options form, so that the choice can be changed. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("This app and its ad partners use data from your device to show ads. Do you consent?")
                .setPositiveButton("Consent", (dialog, which) -> choose(activity, true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> choose(activity, false, listener))
                .setCancelable(false)
                .show();
    }

    private static void choose(Activity activity, boolean consent,
            ConsentForm.OnConsentFormDismissedListener listener) {
        String choice = consent ? "1" : "0";
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(ConsentInformation.KEY_PURPOSE_CONSENTS, choice.repeat(PURPOSES))
                .putString(ConsentInformation.KEY_VENDOR_CONSENTS, choice.repeat(VENDORS))
                .apply();
        getConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.onConsentFormDismissed(null);
    }
}
