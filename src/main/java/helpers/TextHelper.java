package helpers;

import android.database.Cursor;
import android.widget.TextView;

/** Shows a column of the current row. */
public final class TextHelper {
    private TextHelper() {
    }

    public static void bindColumn(Cursor cursor, String column, TextView view) {
        view.setText(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }
}
