package admanager;

import android.app.Activity;
import android.content.Context;

import hp.ExitAdLoadCallback;

/**
 * Stand-in for the interstitial ad service (an outside service that is not rebuilt here): no ad
 * ever loads, so the load callback always hears of a failure.
 */
public class AdManager {
    public static void load(Context context, String adUnitId, AdRequest request, ExitAdLoadCallback callback) {
        callback.onAdFailedToLoad("no ad service");
    }

    public void show(Activity activity) {
    }
}
