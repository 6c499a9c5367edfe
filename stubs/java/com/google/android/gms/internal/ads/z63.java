// Stand-in for the second of the Mobile Ads SDK's measurement stores (not served by any registry
// here): no measurement is kept; it says in the log what consent change it applied.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public final class z63 {
    private final String packageName;

    private z63(String packageName) {
        this.packageName = packageName;
    }

    /** The store for the app. */
    public static z63 f(Context context) {
        return new z63(context.getPackageName());
    }

    public void h() throws IOException {
        log("h");
    }

    public void i() throws IOException {
        log("i");
    }

    public void j() throws IOException {
        log("j");
    }

    private void log(String step) {
        Log.i("Ads", "z63." + step + ": measurement consent applied for " + packageName);
    }
}
