/*
 * Reads and writes values in the app-private SharedPreferences file "pref", taking a Context on
 * every call so one instance can serve any screen. Each method fetches the file again and stores
 * it in the prefs field. Each writer makes a new editor in the editor field and commits it, so the
 * value is saved when the call returns. Missing keys give fixed defaults: "" for strings, 0 or 1
 * for ints, false or true for booleans. Every method after remove2 except getValue forwards to a
 * numbered member.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Reassigned on every call, so it only ever holds the most recently fetched file.
     */
    public SharedPreferences prefs;
    /**
     * Replaced by a new editor on each write.
     */
    public SharedPreferences.Editor editor;

    /**
     * A missing key reads as true here, unlike getBoolean2.
     */
    public Boolean getBooleanDefaultTrue(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref, true);
    }

    public Boolean getBoolean2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return prefs.getBoolean(pref, false);
    }

    public int getInt2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0; a key stored as another type throws ClassCastException.
        return prefs.getInt(pref, 0);
    }

    public int getIntDefaultOne(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 1, so a counter that starts at one needs no initial write.
        return prefs.getInt(pref, 1);
    }

    public String getString2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as ""; a key stored as another type throws ClassCastException.
        return prefs.getString(pref, "");
    }

    /**
     * val is unboxed when stored, so passing null throws NullPointerException.
     */
    public void putBoolean2(Context context, String pref, Boolean val) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean(pref, val);
        // commit writes synchronously, so the calling thread waits for the disk write.
        editor.commit();
    }

    public void putInt2(Context context, String pref, int val) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(pref, val);
        editor.commit();
    }

    public void putString2(Context context, String pref, String val) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(pref, val);
        editor.commit();
    }


    /**
     * Removing a key that is absent changes nothing.
     */
    public void remove2(Context context, String txt) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.remove(txt);
        editor.commit();
    }

    // The same "pref" file under the names that the screens call (the helper stood under many
    // names: my.PrefsHelper, hp.PrefsStore, utils.PrefsHelper, ...); each reads or writes as the
    // member of the same kind above.

    public String getString(Context context, String pref) {
        return getString2(context, pref);
    }

    public void putString(Context context, String pref, String val) {
        putString2(context, pref, val);
    }

    public int getInt(Context context, String pref) {
        return getInt2(context, pref);
    }

    public void putInt(Context context, String pref, int val) {
        putInt2(context, pref, val);
    }

    /**
     * Unboxes the Boolean from getBoolean2, which never returns null.
     */
    public boolean getBoolean(Context context, String pref) {
        return getBoolean2(context, pref);
    }

    public void putBoolean(Context context, String pref, boolean val) {
        putBoolean2(context, pref, val);
    }

    public void remove(Context context, String pref) {
        remove2(context, pref);
    }

    /**
     * The stored value as text whatever its kind ("" when absent): callers read string keys
     * (user ids, urls) and counters through it.
     */
    public String getValue(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // getAll makes no type check, so any stored kind can be read.
        Object val = prefs.getAll().get(pref);
        // An int 5 gives "5", a boolean true gives "true", and a missing key gives "".
        return val == null ? "" : String.valueOf(val);
    }

    public String readString(Context context, String pref) {
        return getString2(context, pref);
    }

    public String getPref(Context context, String pref) {
        return getString2(context, pref);
    }

    public String get(Context context, String pref) {
        return getString2(context, pref);
    }

    public void putValue(Context context, String pref, String val) {
        putString2(context, pref, val);
    }

    public void setValue(Context context, String pref, String val) {
        putString2(context, pref, val);
    }

    public int readInt(Context context, String pref) {
        return getInt2(context, pref);
    }

    /**
     * A counter that has never been written reads as 0 on the first call.
     */
    public int getCount(Context context, String pref) {
        return getInt2(context, pref);
    }

    public int getCounter(Context context, String pref) {
        return getInt2(context, pref);
    }

    public int getIntValue(Context context, String pref) {
        return getInt2(context, pref);
    }

    public int getStoredInt(Context context, String pref) {
        return getInt2(context, pref);
    }

    public void setInt(Context context, String pref, int val) {
        putInt2(context, pref, val);
    }
}
