// Stand-in for the Mobile Ads SDK's internal services (not served by any registry here): the
// app's state (its settings, error reports) and the extras for the next ad requests.
package services;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.fn0;

import settings.AdsSettings;

public final class AdsServices {
    private static final AppState APP_STATE = new AppState();
    private static final RequestState REQUEST_STATE = new RequestState();

    private AdsServices() {
    }

    public static AppState getAppState() {
        return APP_STATE;
    }

    public static RequestState getRequestState() {
        return REQUEST_STATE;
    }

    public static final class AppState {
        private AdsSettings settings;

        /** Called when the SDK starts (MobileAds.initialize): the settings are the app's. */
        public void initialize(Context context) {
            settings = new AdsSettings(context);
        }

        public AdsSettings getSettings() {
            return settings;
        }

        /** Reports (logs) an exception under the given name. */
        public void reportException(Throwable exception, String name) {
            fn0.e("Exception in " + name, exception);
        }
    }

    public static final class RequestState {
        private Bundle extras = new Bundle();

        public Bundle getExtras() {
            return extras;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }
}
