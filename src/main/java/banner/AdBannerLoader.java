package banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the banner-ad loader (the ads service): no ad network is reached, so a banner is
 * never filled and its area is hidden, as the screens do when no banner shows.
 */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void load(Activity activity, ViewGroup adArea) {
        adArea.setVisibility(View.GONE);
    }
}
