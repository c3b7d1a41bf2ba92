package helpers;

import android.database.Cursor;

/** Whether the first row's column holds the given value (the member's religion id). */
public final class ReligionHelper {
    private ReligionHelper() {
    }

    public static boolean hasValue(Cursor cursor, String column, String value) {
        return cursor.moveToFirst() && value.equals(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }
}
