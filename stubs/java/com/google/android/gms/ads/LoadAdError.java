// Stand-in for the Mobile Ads SDK (not served by any registry here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code for a request that cannot be served, such as one without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
