package brinoria.matrimony_lib;

import android.content.Context;

/**
 * The matrimony preferences helper that about 60 matrimony files use. So far it holds only the
 * helpers moved here out of app.util.StringUtils (they take a Mat_SharedPreference); its
 * getString/putString members are written from their callers by the matrimony part.
 */
public class Mat_SharedPreference {
    public static void appendPreferenceString(Mat_SharedPreference pref, Context context, String key, StringBuilder builder, String suffix) {
        builder.append(pref.getString(context, key));
        builder.append(suffix);
    }

    public static String appendMatPreference(Mat_SharedPreference pref, Context context, String key, StringBuilder builder) {
        builder.append(pref.getString(context, key));
        return builder.toString();
    }

    public static String appendMatPreferenceAndString(Mat_SharedPreference pref, Context context, String key, StringBuilder builder, String suffix) {
        builder.append(pref.getString(context, key));
        builder.append(suffix);
        return builder.toString();
    }
}
