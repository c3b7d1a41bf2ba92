package cursorutil;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads a named column of the current cursor row as text; a null value fails with the given
 * expression text, as the screens' Kotlin null checks do.
 */
public final class CursorReader {
    private CursorReader() {
    }

    public static String readString(Cursor cursor, String column, String expression) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
