// Stand-in for one of the Mobile Ads SDK's measurement stores (not served by any registry here):
// no measurement is kept; it says in the log what consent change it applied.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public final class y63 {
    private final String packageName;

    private y63(String packageName) {
        this.packageName = packageName;
    }

    /** The store for the app. */
    public static y63 f(Context context) {
        return new y63(context.getPackageName());
    }

    public void h() throws IOException {
        Log.i("Ads", "y63.h: measurement consent applied for " + packageName);
    }
}
