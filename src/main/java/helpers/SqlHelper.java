package helpers;

import android.content.Context;

import brinoria.matrimony_lib.Mat_SharedPreference;

/** Ends a query with a stored setting (the member's id) and its closing text. */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static String appendUserId(Mat_SharedPreference prefs, Context context, String key, StringBuilder sql, String end) {
        return sql.append(prefs.getString(context, key)).append(end).toString();
    }
}
