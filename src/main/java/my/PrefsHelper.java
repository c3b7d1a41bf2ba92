package my;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "pref" preferences, where the dynamic profile pages keep the user and the app-open popup. */
public class PrefsHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
