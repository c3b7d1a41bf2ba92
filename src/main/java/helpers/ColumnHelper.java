package helpers;

import android.database.Cursor;

/** Whether a column of the current row holds exactly the given text. */
public final class ColumnHelper {
    private ColumnHelper() {
    }

    public static boolean isColumnEqual(Cursor cursor, String column, String value) {
        return value.equals(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }
}
