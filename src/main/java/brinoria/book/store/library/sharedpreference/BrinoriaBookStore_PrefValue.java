/*
 * Wraps one private SharedPreferences file and puts a fixed prefix in front of every key, so a
 * caller's name "cart" is stored as the prefix followed by "cart". Each method reopens the file
 * from the given Context and stores the handles in the public fields, so those fields only reflect
 * the most recent call. Writes use an editor and commit, which saves synchronously before
 * returning, so a read right after a put sees the new value.
 */
package brinoria.book.store.library.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class BrinoriaBookStore_PrefValue {
    public static final String PREFS_NAME = "brinoria_book_pref";

    /**
     * Prepended to every key passed in, so callers use short names. clearSharedPreference is the
     * one method that ignores it.
     */
    public static final String PREFS_val = "brinoria_book_";

    public SharedPreferences prefrence;
    public SharedPreferences.Editor editor;

    public String getString(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getString(PREFS_val + name, "");
    }

    public int getInt(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(PREFS_val + name, 0);
    }

    /**
     * Returns true for a key that was never written. getBoolean1 is the same read but defaults to
     * false.
     */
    public Boolean getBoolean(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getBoolean(PREFS_val + name, true);
    }

    public Boolean getBoolean1(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getBoolean(PREFS_val + name, false);
    }

    /**
     * Same read as getInt, but a missing key yields 1 instead of 0.
     */
    public int getIntads(Context context, String name) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(PREFS_val + name, 1);
    }

    public void putString(Context context, String key, String value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putString(PREFS_val + key, value);
        editor.commit();
    }

    /**
     * The three remove methods behave the same: each deletes the prefixed key whatever type is
     * stored under it.
     */
    public void removeString(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFS_val + key);
        editor.commit();
    }

    public void putInt(Context context, String key, int value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putInt(PREFS_val + key, value);
        editor.commit();
    }

    public void removeInt(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFS_val + key);
        editor.commit();
    }

    public void putBoolean(Context context, String key, Boolean value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putBoolean(PREFS_val + key, value);
        editor.commit();
    }

    public void removeBoolean(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFS_val + key);
        editor.commit();
    }

    /**
     * Empties the whole file, including any keys that were stored without the prefix.
     */
    public void clearSharedPreference(Context context) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.clear();
        editor.commit();
    }



}
