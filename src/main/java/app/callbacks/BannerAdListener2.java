/*
 * Controls a banner container in Main_others. The layout is made visible once the ad loads. On a
 * load error, a banner is requested for the same layout through CalendarUtils.loadGoogleAdBanner.
 * Clicks and impressions are ignored.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.tamilcalender.Main_others;

public class BannerAdListener2 implements AdListener {
    public final Main_others activity;
    public final LinearLayout layout;

    public BannerAdListener2(Main_others activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The layout's visibility is left as it was here; only the new request decides what
        // appears in it.
        CalendarUtils.loadGoogleAdBanner( activity,layout);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
