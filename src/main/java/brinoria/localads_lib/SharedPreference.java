package brinoria.localads_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local-ads library's own settings: one private preference file. A missing string reads as
 * "" and a missing number as 0.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "LOCAL_ADS_PREFS";

    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
