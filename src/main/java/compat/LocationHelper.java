/*
 * Holds a context, a location manager and a cache with a validity flag and a timestamp. A static
 * field can keep one shared instance.
 */
package compat;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {

    public static final class LocationCache {
        public boolean valid;
        public long timeMillis;
    }

    public final LocationHelper.LocationCache cache = new LocationHelper.LocationCache();
    public final Context context;
    public final LocationManager locationManager;
    /**
     * No code here assigns it, so it stays null until a caller sets it.
     */
    public static LocationHelper instance;

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
