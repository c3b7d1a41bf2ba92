// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of Google Mobile Ads (not on
// Maven Central): the callbacks of a shown full-screen ad, all no-ops by default as in the SDK.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdImpression() {}

    public void onAdShowedFullScreenContent() {}
}
