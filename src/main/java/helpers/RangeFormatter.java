/*
 * Appends the current row's fromColumn, the separator and toColumn to the given builder and
 * returns its whole text. Anything already in the builder stays in front.
 */
package helpers;

import android.database.Cursor;

/** "from<separator>to" of two columns of the current row. */
public final class RangeFormatter {
    private RangeFormatter() {
    }

    public static String format(Cursor cursor, String fromColumn, StringBuilder sb, String separator, String toColumn) {
        return sb.append(cursor.getString(cursor.getColumnIndexOrThrow(fromColumn))).append(separator)
                .append(cursor.getString(cursor.getColumnIndexOrThrow(toColumn))).toString();
    }
}
