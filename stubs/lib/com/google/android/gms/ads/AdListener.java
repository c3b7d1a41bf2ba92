// Stand-in for com.google.android.gms.ads.AdListener of the old Google Mobile Ads API (not on Maven
// Central): the callbacks an ad reports; each does nothing unless the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
