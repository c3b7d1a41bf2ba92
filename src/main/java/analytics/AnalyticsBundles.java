/*
 * Wraps one string key and value in a new Bundle; the private constructor keeps the class from
 * being instantiated.
 */
package analytics;

import android.os.Bundle;

/** A one-value analytics bundle. */
public final class AnalyticsBundles {
    private AnalyticsBundles() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
