package fh;

import android.database.Cursor;

/** Tests on the current row of a cursor. */
public final class CursorValues {
    private CursorValues() {
    }

    /** Whether the row's column holds exactly value. */
    public static boolean columnEquals(Cursor cursor, String column, String value) {
        return value.equals(cursor.getString(cursor.getColumnIndex(column)));
    }
}
