package helpers;

import android.content.Context;

import app.callbacks.PreferenceStore;

/**
 * Counts the job detail pages opened ("interstitial_detail_page"), the count that the
 * interstitial ad slot goes by; the screen starts it again after nine.
 */
public final class ActivityHelper {
    public ActivityHelper(Context context) {
        PreferenceStore prefs = new PreferenceStore();
        prefs.putInt(context, "interstitial_detail_page", prefs.getInt(context, "interstitial_detail_page") + 1);
    }
}
