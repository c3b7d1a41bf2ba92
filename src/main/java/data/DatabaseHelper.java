package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reminders' database todo.db. Table _todo holds one reminder a row; the list reads its
 * columns by position (title, id, date, time, notes, catogery, subtitle), and finish is 1 once done.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /** The last handle the screens opened. */
    public static SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, "todo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS _todo (title TEXT, id TEXT, date TEXT, time TEXT, notes TEXT, "
                + "catogery TEXT, subtitle TEXT, finish INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
