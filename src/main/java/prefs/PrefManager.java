package prefs;

import android.content.Context;

import app.callbacks.PreferenceStore;

/** The rental library's settings, kept where the app's other settings are. */
public class PrefManager extends PreferenceStore {
    public void put(Context context, String pref, String val) {
        putString(context, pref, val);
    }

    public void put(Context context, String pref, boolean val) {
        putBoolean(context, pref, val);
    }

    public void save(Context context, String pref, String val) {
        putString(context, pref, val);
    }
}
