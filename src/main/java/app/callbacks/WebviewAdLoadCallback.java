/*
 * Receives the Webview_Activity interstitial load result. On success it stores the ad in
 * googleInterstitial and attaches a WebviewAdListener built from this loader; on failure it clears
 * the field.
 */
package app.callbacks;

import brinoria.tamilcalender.Webview_Activity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class WebviewAdLoadCallback extends AdManagerInterstitialAdLoadCallback {

    public final Webview_Activity activity;

    public WebviewAdLoadCallback(Webview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load leaves no stored ad, so later checks for one find null.
        activity.googleInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adObj) {
        AdManagerInterstitialAd adManager = adObj;
        activity.googleInterstitial = adManager;
        // The listener is given this loader, through whose activity field it reaches
        // Webview_Activity.
        adManager.setFullScreenContentCallback(new WebviewAdListener(this));
    }
}
