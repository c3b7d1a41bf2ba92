package brinoria.tamilcalender;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.callbacks.PreferenceStore;

/** A screen's interstitial (MainKalangal, MainPanchang, MainPanchagam, MainFestival): once shown the visit counters start again; once closed the screen goes. */
public class AdContentCallback extends FullScreenContentCallback {
    private final Activity activity;

    public AdContentCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        PreferenceStore prefs = new PreferenceStore();
        prefs.putInt(activity, "SPLASH_ads_shown", 0);
        prefs.putInt(activity, "NEW_OTHERS_ads_shown", 0);
        prefs.putInt(activity, "RASII_ads_shown", 0);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.finish();
    }
}
