// Stand-in for the Mobile Ads SDK's internal logger (not served by any registry here).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class fn0 {
    private fn0() {
    }

    /** Logs an error with its cause. */
    public static void e(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
