package cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The home's cached settings: the ad consent configuration lives in the app's preferences. */
public class CacheHelper {
    public final SharedPreferences config;

    public CacheHelper(Context context) {
        this.config = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }
}
