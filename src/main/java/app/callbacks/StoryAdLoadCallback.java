package app.callbacks;

import brinoria.tamilcalender.Main_Story_view;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

/**
 * Load callback of the story screen's interstitial ad: keeps the loaded ad
 * and attaches its full screen callback.
 */
public class StoryAdLoadCallback extends d_2 {
    public final Main_Story_view storyView;

    public StoryAdLoadCallback(Main_Story_view storyView) {
        this.storyView = storyView;
    }

    @Override
    public void a(n_2 adError) {
        // On failure the field is set to null so no older ad stays stored.
        storyView.interstitialAd = null;
    }

    @Override
    public void b(Object adManager) {
        // Anything other than a c_2 throws ClassCastException here, before the field changes.
        c_2 ad = (c_2) adManager;
        storyView.interstitialAd = ad;
        ad.b(new StoryAdListener(this));
    }
}
