package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method reads or writes the private "braridor" file, the same one AppUtils.saveColorCode
 * uses. Both fields are replaced on each call.
 */
public class PrefsHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public String getString4(Context context, String key) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        // A missing key yields "" rather than null.
        return prefs.getString(key, "");
    }

    /**
     * Writes synchronously and returns the value it stored.
     */
    public int putInt4(Context context, String key, int value) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        return value;
    }

    public void putString4(Context context, String key, String value) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
