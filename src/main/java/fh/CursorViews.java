package fh;

import android.database.Cursor;
import android.widget.TextView;

/** Puts a column of a cursor's current row into a view. */
public final class CursorViews {
    private CursorViews() {
    }

    /** Shows the row's column as the view's text. */
    public static void showColumn(Cursor cursor, String column, TextView view) {
        view.setText(cursor.getString(cursor.getColumnIndex(column)));
    }
}
