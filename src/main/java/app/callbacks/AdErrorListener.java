/*
 * Listens for the result of a com.facebook.ads banner load. When that banner fails to load, it
 * logs the error code and asks CalendarUtils to load a Google banner into the same layout. The
 * loaded, clicked and impression callbacks do nothing.
 */
package app.callbacks;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.tamilcalender.Main_palan;

public class AdErrorListener implements AdListener {
    /**
     * Reference to the activity showing the banner ad
     */
    public final Main_palan activity;
    /**
     * Layout holding the banner ad
     */
    public final LinearLayout layout;

    public AdErrorListener(Main_palan main_palan, LinearLayout linearLayout) {
        this.activity = main_palan;
        this.layout = linearLayout;
    }

    /**
     * Fallback path: the same activity and layout given to the constructor are passed on, so the
     * Google banner takes the place of the failed one.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        System.out.println("AdError : " + adError.getErrorCode());
        CalendarUtils.loadGoogleAdBanner(activity, layout);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
