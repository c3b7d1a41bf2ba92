package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The jobs library's quotes (database "jobsQuotes", table jobsQuotes: sno, quotes, flag '0' not
 * yet shown / '1' shown), one shown a day on the employee's first open.
 */
public final class QuoteDatabase extends SQLiteOpenHelper {
    public QuoteDatabase(Context context) {
        super(context, "jobsQuotes", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS jobsQuotes (sno INTEGER PRIMARY KEY AUTOINCREMENT, quotes TEXT, flag VARCHAR default '0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
