// Stand-in for the Mobile Ads SDK's flag reader (not served by any registry here): no server
// sends flags, so each flag has the value it was made with.
package config;

import com.google.android.gms.internal.ads.sz;

public final class FlagReader {
    private static final FlagReader INSTANCE = new FlagReader();

    private FlagReader() {
    }

    public static FlagReader getInstance() {
        return INSTANCE;
    }

    public Object getValue(sz flag) {
        return flag.getValue();
    }
}
