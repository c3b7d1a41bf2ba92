// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of Google
// Mobile Ads (not on Maven Central).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
