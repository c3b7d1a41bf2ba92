/*
 * Each call fetches the SharedPreferences file again from the given Context, so the object keeps
 * no state of its own and separate instances read and write the same stored values.
 */
package brinoria.diya_library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Diya shop's settings, kept in the private preferences file "diya_store". A missing string
 * reads as "" and a missing int as 0.
 */
public class DiyaSharedPreference {
    public static final String PREFS_NAME = "diya_store";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved; the
        // boolean it returns is dropped, so a failed write goes unnoticed here.
        prefs(context).edit().putString(key, value).commit();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * Appends the stored string for key after whatever the builder already holds and returns the
     * whole builder text. A missing key adds nothing, because getString reads it as "".
     */
    public static String appendDiyaPreference(DiyaSharedPreference pref, Context context, String key, StringBuilder builder) {
        builder.append(pref.getString(context, key));
        return builder.toString();
    }
}
