// Stand-in for the Mobile Ads SDK (not served by any registry here): an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

import services.AdsServices;

public class AdRequest {
    private AdRequest() {
    }

    /** What the loaders are handed: the request extras that the SDK's configuration set. */
    public Bundle getRequestData() {
        return new Bundle(AdsServices.getRequestState().getExtras());
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
