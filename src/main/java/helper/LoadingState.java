package helper;

import android.content.Context;

/**
 * The newer cash book's flags in the preference file "" that its main screen reads:
 * "changeDatabase_1" (0 or 1: the tables still have to be migrated; any other value: done) and
 * "FILTER_CLICK" (the filter screen switched the account, so the main list reloads on return).
 */
public class LoadingState {

    public void startLoading(Context context, int state) {
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putInt("changeDatabase_1", state).apply();
    }

    public void setup(Context context, boolean filterClicked) {
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("FILTER_CLICK", filterClicked).apply();
    }
}
