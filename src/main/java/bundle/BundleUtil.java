/*
 * Static helpers that store and read an IBinder under a string key in a Bundle.
 */
package bundle;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleUtil {

    public static void putBinder(Bundle bundle, String key, IBinder value) {
        bundle.putBinder(key, value);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
