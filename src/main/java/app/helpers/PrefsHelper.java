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

    public String getString4(Context context, String str) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        // A missing key yields "" rather than null.
        return prefs.getString(str, "");
    }

    /**
     * Writes synchronously and returns the value it stored.
     */
    public int putInt4(Context context, String str, int i) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(str, i);
        editor.commit();
        return i;
    }

    public void putString4(Context context, String str1, String str) {
        prefs = context.getSharedPreferences("braridor", context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(str1, str);
        editor.commit();
    }

}
