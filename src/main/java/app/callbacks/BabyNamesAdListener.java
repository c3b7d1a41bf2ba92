/*
 * Toggles the baby-names activity's adView by load result: it becomes visible when an ad loads and
 * is removed when loading fails. Clicks and impressions are ignored.
 */
package app.callbacks;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brinoria.tamilcalender.Main_Baby_Names;

public class BabyNamesAdListener implements AdListener {
    public final Main_Baby_Names activity;

    public BabyNamesAdListener(Main_Baby_Names activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // GONE rather than INVISIBLE, so the empty ad slot takes up no layout space after a failed
        // load.
        activity.adView.setVisibility(View.GONE);

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
