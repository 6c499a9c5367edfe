// Stand-in for the Mobile Ads SDK's settings (not served by any registry here), kept in the
// app's SharedPreferences.
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdsSettings {
    public static final String PREFERENCES = "ads_settings";
    public static final String KEY_IDLESS = "idless";

    private final SharedPreferences preferences;

    public AdsSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setIdless(boolean idless) {
        preferences.edit().putBoolean(KEY_IDLESS, idless).apply();
    }
}
