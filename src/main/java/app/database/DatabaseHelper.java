/*
 * Manages a bundled SQLite file: the constructor records its on-device path,
 * copyDatabaseFromAssets overwrites that file with the same-named asset, and query runs raw SQL on
 * a readable connection. Schema and rows come only from the asset, because onCreate and onUpgrade
 * do nothing. The path is static, so other classes can read it once any helper has been
 * constructed.
 */
package app.database;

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

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String databasePath = "";
    public static final String databasename = "palli.db";
    public SQLiteDatabase database;
    public final Context context;
    public Cursor cursor;

    public DatabaseHelper(Context context) {
        super(context, databasename, null, 3);

        databasePath = context.getDatabasePath(databasename).getPath();
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Keeps the cursor in the field and replaces any earlier one. The SQL runs exactly as given,
     * with no bound arguments.
     */
    public Cursor query(String query) {
        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);

        return cursor;
    }

    // Overwrites the app's database file with the copy bundled in the assets.
    public void copyDatabaseFromAssets() throws IOException {
        File dbFile = new File(databasePath);
        if (dbFile.exists()) {
            File tempFile = new File(databasePath);
            tempFile.delete();
        }

        // Opening through the helper creates the database directory and an empty file, so the
        // FileOutputStream below has a place to write. close() then releases that connection
        // before the file is overwritten.
        getReadableDatabase();
        close();
        try {
            InputStream assestDB = context.getAssets().open(databasename);
            OutputStream appDB = new FileOutputStream(databasePath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = assestDB.read(buffer)) > 0) {
                appDB.write(buffer, 0, length);
            }
            appDB.flush();
            appDB.close();
            assestDB.close();
            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            throw new Error("ErrorCopyingDataBase");
        }
    }


    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }
}
