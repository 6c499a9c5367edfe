// Stand-in for the Mobile Ads SDK (not served by any registry here); the project reads nothing of it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
