package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Boolean getBooleanDefaultTrue(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref, true);
    }

    public Boolean getBoolean2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref, false);
    }

    public int getInt2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getInt(pref, 0);
    }

    public int getIntDefaultOne(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getInt(pref, 1);
    }

    public String getString2(Context context, String pref) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getString(pref, "");
    }

    public void putBoolean2(Context context, String pref, Boolean val) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean(pref, val);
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


    public void remove2(Context context, String txt) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.remove(txt);
        editor.commit();
    }


}
