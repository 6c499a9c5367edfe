// Stand-in for the Mobile Ads SDK (not served by any registry here): applies a configuration map.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface b11 {
    void a(Map map);
}
