package app.callbacks;

public class FestivalAdCloseCallback extends p.h.b.d.a.l_2 {

    public final FestivalAdLoadCallback owner;

    public FestivalAdCloseCallback(FestivalAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void c() {

    }

    @Override
    public void b(p.h.b.d.a.a_2 adError) {

    }

    /**
     * Clears the stored interstitial, resets NEW_OTHERS_ads_shown to 0 and finishes the festival
     * screen.
     */
    @Override
    public void a() {
        owner.activity.adMobInterstitial = null;
        owner.activity.prefs.putInt(owner.activity, "NEW_OTHERS_ads_shown", 0);
        owner.activity.finish();
    }
}
