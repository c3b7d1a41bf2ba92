// Stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback of Google
// Mobile Ads (not on Maven Central).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
