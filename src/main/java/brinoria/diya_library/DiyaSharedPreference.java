package brinoria.diya_library;

import android.content.Context;

/**
 * The Diya shop preferences helper that the diya_library screens use. So far it holds only the
 * helper moved here out of app.util.StringUtils (it takes a DiyaSharedPreference); the rest of
 * the class is written from its callers by the store-libraries part.
 */
public class DiyaSharedPreference {
    public static String appendDiyaPreference(DiyaSharedPreference pref, Context context, String key, StringBuilder builder) {
        builder.append(pref.getString(context, key));
        return builder.toString();
    }
}
