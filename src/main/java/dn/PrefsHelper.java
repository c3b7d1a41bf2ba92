/*
 * Reads and writes key-value settings in a private preferences file named job_lib_prefs. Every
 * method takes a Context and opens that file through prefs.
 */
package dn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The placement library's stored settings (its own preferences file).
 */
public final class PrefsHelper {
    SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("job_lib_prefs", Context.MODE_PRIVATE);
    }

    public boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key reads as an empty string here; getBoolean reads an absent key as false.
     */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background.
     */
    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
