// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of Google Mobile
// Ads (not on Maven Central).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
