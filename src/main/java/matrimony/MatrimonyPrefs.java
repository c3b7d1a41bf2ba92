package matrimony;

import android.content.Context;

/** The matrimony settings, in the "matrimony" preferences file that the matrimony screens read. */
public class MatrimonyPrefs {
    public void putValue(Context context, String key, String value) {
        context.getSharedPreferences("matrimony", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public String getString(Context context, String key) {
        return context.getSharedPreferences("matrimony", Context.MODE_PRIVATE).getString(key, "");
    }
}
