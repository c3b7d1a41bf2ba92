/*
 * Reads and writes ints and strings in the private preferences file named by
 * QuadeVikUtils.prf_lib. Every key gets the QuadeVikUtils.prefix prefix, so callers pass bare keys
 * such as "status". A missing key reads as 0 or as the empty string.
 */
package app.quadevik;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Both fields are reassigned on every call, so they hold only the objects from the most recent
     * call.
     */
    public SharedPreferences prefs_lib;
    public SharedPreferences.Editor editor;

    public int getInt3(Context context, String key) {
        prefs_lib = context.getSharedPreferences(QuadeVikUtils.prf_lib, context.MODE_PRIVATE);
        return prefs_lib.getInt(QuadeVikUtils.prefix + key, 0);
    }

    public String getString3(Context context, String key) {
        prefs_lib = context.getSharedPreferences(QuadeVikUtils.prf_lib, context.MODE_PRIVATE);
        return prefs_lib.getString(QuadeVikUtils.prefix + key, "");
    }

    public void putInt3(Context context, String key, int value) {
        prefs_lib = context.getSharedPreferences(QuadeVikUtils.prf_lib, context.MODE_PRIVATE);
        editor = prefs_lib.edit();
        editor.putInt(QuadeVikUtils.prefix + key, value);
        // commit writes synchronously, so the value is stored before the method returns and any
        // later read sees it.
        editor.commit();
    }

    public void putString3(Context context, String key, String value) {
        prefs_lib = context.getSharedPreferences(QuadeVikUtils.prf_lib, context.MODE_PRIVATE);
        editor = prefs_lib.edit();
        editor.putString(QuadeVikUtils.prefix + key, value);
        editor.commit();
    }
}
