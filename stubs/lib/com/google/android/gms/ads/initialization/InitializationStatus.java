// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of Google Mobile Ads
// (not on Maven Central): no adapter reports a state.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
