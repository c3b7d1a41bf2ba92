package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The jobs library's quotes (database "jobsQuotes", table jobsQuotes: sno, quotes, flag '0' not
 * yet shown / '1' shown), one shown a day on the employee's first open; a few ship with the table.
 */
public final class QuoteDatabase extends SQLiteOpenHelper {
    public QuoteDatabase(Context context) {
        super(context, "jobsQuotes", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS jobsQuotes (sno INTEGER PRIMARY KEY AUTOINCREMENT, quotes TEXT, flag VARCHAR default '0')");
        // the library's own quotes, shipped with the table
        for (String quote : new String[]{"Every skill you learn today opens a door tomorrow.",
                "A good job starts with a good first step: apply.", "Work done with care speaks for you.",
                "Keep learning; the right work finds a ready hand.", "Small efforts every day build a career."}) {
            db.execSQL("INSERT INTO jobsQuotes (quotes) VALUES (?)", new Object[]{quote});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
