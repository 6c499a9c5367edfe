// Stand-in for Play services' Result type (not served by any registry here).
package api;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    Status getStatus();
}
