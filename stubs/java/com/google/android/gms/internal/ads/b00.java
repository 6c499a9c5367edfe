// Stand-in for the Mobile Ads SDK (not served by any registry here): the flags that l11 reads,
// all on.
package com.google.android.gms.internal.ads;

public final class b00 {
    public static final sz x2 = new sz(true);
    public static final sz y2 = new sz(true);
    public static final sz A2 = new sz(true);
    public static final sz B2 = new sz(true);
    public static final sz r0_3 = new sz(true);
    public static final sz y5 = new sz(true);
    public static final sz m0 = new sz(true);

    private b00() {
    }
}
