/*
 * Wraps the app's SQLite database, whose contents come from a file bundled in the assets rather
 * than from a schema built in code, which is why onCreate and onUpgrade do nothing. copyDatabase
 * overwrites the database file with that asset. close releases a connection opened directly into
 * the database field as well as the helper's own connection. The static dbPath is set by each
 * constructor call and is read by other classes to open the same file.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OnlineDataHelper extends SQLiteOpenHelper {

    public final Context context;
    public SQLiteDatabase database;
    public Cursor cursor;
    public static String dbPath = "";

    public OnlineDataHelper(Context context) {
        super(context, "zenrotix.db", null, 3);
        String db_path = context.getDatabasePath("zenrotix.db").getPath();
        // Holds the full file path of the database; each new instance overwrites the shared static
        // value.
        dbPath = db_path;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Replaces the database file with the copy bundled in the assets
    public void copyDatabase() {
        boolean dbFile = new File(StringUtils.concatTwoStrings(dbPath, "zenrotix.db")).exists();
        if (dbFile) {
            new File(StringUtils.concatTwoStrings(dbPath, "zenrotix.db")).delete();

        }
        // Opening and closing through the helper lets the system create the database file and its
        // folder, so the FileOutputStream below has a place to write.
        this.getReadableDatabase();
        this.close();
        try (InputStream myInput = context.getAssets().open("zenrotix.db");
             OutputStream myOutput = new FileOutputStream(dbPath)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            // The IOException is turned into an Error, so callers that catch IOException do not
            // see it.
            throw new Error("ErrorCopyingDataBase");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    @Override
    public synchronized void close() {
        // The directly opened database is closed first; super.close() closes only the helper's own
        // connection.
        if (database != null)
            database.close();
        super.close();
    }
}
