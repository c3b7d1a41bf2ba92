/*
 * Reads and writes single values in the "matrimony" preferences file, opening it afresh from the
 * passed context on every call, so any context of the app reaches the same values. Writes use
 * commit, which writes to disk before it returns. The static helpers append a stored string to a
 * caller's StringBuilder.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The matrimony screens' settings, kept in the private preferences file "matrimony". Keys are
 * stored as given, so the host app reads the same values (mat_lang, ref_user_id, switch_*)
 * straight from that file. A missing string reads as "" and a missing int as 0.
 */
public class Mat_SharedPreference {
    public static final String PREFS_NAME = "matrimony";

    /**
     * Both hold whatever the last call opened. Each method reassigns them before use, so no call
     * depends on an earlier one.
     */
    public SharedPreferences prefrence;
    public SharedPreferences.Editor editor;

    public String getString(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getString(name, "");
    }

    public String getString(Context context, String name, String defValue) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getString(name, defValue);
    }

    public int getInt(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(name, 0);
    }

    public void putString(Context context, String key, String value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putString(key, value);
        // commit blocks until the value is written and returns a success flag, which is not read
        // here.
        editor.commit();
    }

    public void putInt(Context context, String key, int value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Appends the stored value and the suffix and leaves the result in the builder: a builder
     * holding "id=", value "42" and suffix "&" becomes "id=42&".
     */
    public static void appendPreferenceString(Mat_SharedPreference pref, Context context, String key, StringBuilder builder, String suffix) {
        builder.append(pref.getString(context, key));
        builder.append(suffix);
    }

    /**
     * The same append without a suffix, returning the whole builder text; a missing key adds
     * nothing.
     */
    public static String appendMatPreference(Mat_SharedPreference pref, Context context, String key, StringBuilder builder) {
        builder.append(pref.getString(context, key));
        return builder.toString();
    }

    /**
     * Returns the builder's full text after the value and the suffix, for example "id=" then "42"
     * then "&" gives "id=42&".
     */
    public static String appendMatPreferenceAndString(Mat_SharedPreference pref, Context context, String key, StringBuilder builder, String suffix) {
        builder.append(pref.getString(context, key));
        builder.append(suffix);
        return builder.toString();
    }
}
