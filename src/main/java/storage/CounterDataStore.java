package storage;

import android.content.Context;

/** Keeps the tally counter's value in the preferences file COUNTER_LIB, which the counter screen reads on start. */
public final class CounterDataStore {
    public static final String PREFS_NAME = "COUNTER_LIB";
    public static final String KEY_COUNT = "COUNTER_VALUE";

    public void saveCount(Context context, int count) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_COUNT, count).apply();
    }
}
