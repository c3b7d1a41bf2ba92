package cursorutil;

import android.database.Cursor;

/** The first row's value of a named column. */
public final class CursorGetter {
    private CursorGetter() {
    }

    public static String getString(Cursor cursor, String column) {
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
