// Stand-in for the Mobile Ads SDK's internal exception reporter (not served by any registry
// here): a report is logged, as the SDK's app state reports it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import services.AdsServices;

public final class qg0 {
    private static final qg0 REPORTER = new qg0();

    private qg0() {
    }

    /** The reporter for the app. */
    public static qg0 c(Context context) {
        return REPORTER;
    }

    /** Reports the exception under the given name. */
    public void a(Throwable exception, String name) {
        AdsServices.getAppState().reportException(exception, name);
    }
}
