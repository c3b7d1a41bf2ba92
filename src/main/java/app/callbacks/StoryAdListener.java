package app.callbacks;

import brinoria.tamilcalender.Main_Story_view;
import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

/**
 * Full screen callback of the story screen's interstitial ad.
 */
public class StoryAdListener extends l_2 {
    public final StoryAdLoadCallback owner;

    public StoryAdListener(StoryAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Clears the ad, resets the ad counter and closes the screen.
     */
    @Override
    public void a() {
        Main_Story_view storyView = owner.storyView;
        storyView.interstitialAd = null;
        // This is the counter the tile listeners raise up to 10, so closing this ad restarts that
        // count.
        Main_Story_view.prefs.putInt2(storyView, "NEW_OTHERS_ads_shown", 0);
        // The story screen closes along with the ad.
        owner.storyView.finish();
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
    }
}
