// Stand-in for the Mobile Ads SDK (not served by any registry here): a flag and its value.
package com.google.android.gms.internal.ads;

public final class sz {
    private final Object value;

    public sz(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
