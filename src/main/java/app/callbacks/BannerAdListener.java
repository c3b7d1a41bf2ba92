/*
 * Listener for a banner ad placed in a screen's container. A load error hands the same container
 * to CalendarUtils.loadGoogleAdBanner, and a successful load makes the container visible.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.tamilcalender.Main_kalangal;

public class BannerAdListener implements AdListener {

    public final Main_kalangal activity;
    public final LinearLayout container;

    public BannerAdListener(Main_kalangal activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The container is passed on so the fallback banner fills the same slot.
        CalendarUtils.loadGoogleAdBanner(activity, container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // no-op
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // no-op
    }
}
