/*
 * Opens the notes database "myDB" at schema version 1 and creates its one table, tc_notes.
 */
package notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDbHelper extends SQLiteOpenHelper {

    public NotesDbHelper(Context context) {
        super(context, "myDB", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // timestamp defaults to the local time at insert, so inserts need to set only note and
        // desc.
        db.execSQL("CREATE TABLE tc_notes(id INTEGER PRIMARY KEY AUTOINCREMENT,note TEXT,desc TEXT,timestamp DATETIME NOT NULL DEFAULT (datetime(CURRENT_TIMESTAMP, 'localtime')))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, discarding every stored note, before creating it
        // again.
        db.execSQL("DROP TABLE IF EXISTS tc_notes");
        db.execSQL("CREATE TABLE tc_notes(id INTEGER PRIMARY KEY AUTOINCREMENT,note TEXT,desc TEXT,timestamp DATETIME NOT NULL DEFAULT (datetime(CURRENT_TIMESTAMP, 'localtime')))");
    }

}
