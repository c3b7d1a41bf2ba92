package adcallbacks;

import android.app.Activity;

/**
 * Stand-in for the ad consent controller: ads are an outside service that is not rebuilt here,
 * so no consent form is ever shown and ads are never allowed.
 */
public class AdCallback {
    public final Activity activity;
    public final Object config;

    public AdCallback(Activity activity, Object config) {
        this.activity = activity;
        this.config = config;
    }
}
