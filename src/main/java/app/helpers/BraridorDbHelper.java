/*
 * Copies a SQLite database file bundled in the app's assets into the app's database folder and
 * reads from it. recreateDatabase deletes any existing file, has the helper open and close it
 * once, then overwrites it with the asset bytes through copyDatabaseFromAssets. runQuery reads
 * through the helper's own readable handle. openDatabase opens a second handle on the same path
 * and keeps it in the database field, and close shuts that handle before closing the helper's.
 */
package app.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt braridor.db from assets. onCreate and onUpgrade are empty, so the schema
 * comes only from the copied file.
 */
public class BraridorDbHelper extends SQLiteOpenHelper {
    /**
     * Holds the most recent result of runQuery; each call replaces this reference.
     */
    public Cursor cursor;
    /**
     * Set by openDatabase and closed in close.
     */
    public SQLiteDatabase database;

    public final Context context;
    public void recreateDatabase() {
        String packagePath = context.getDatabasePath("braridor.db").getParent() + "/";

        if (new File(StringUtils.concatTwoStrings(packagePath, "braridor.db")).exists()) {
            new File(StringUtils.concatTwoStrings(packagePath, "braridor.db")).delete();
        }

        // Opening and closing once makes SQLiteOpenHelper create the file and its databases
        // directory, so the copy step has a folder to write into.
        this.getReadableDatabase();
        this.close();

        try {
            copyDatabaseFromAssets();
            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            // Any copy failure becomes an unchecked Error, which a catch for IOException will not
            // handle.
            throw new Error("ErrorCopyingDataBase");
        }
    }
    public BraridorDbHelper(Context context) {
        // Version 3 with empty callbacks means an older stored version is stamped as 3 without any
        // schema change.
        super(context, "braridor.db", null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
    public void copyDatabaseFromAssets() throws IOException {
        String destPath = context.getDatabasePath("braridor.db").getParent() + "/";
        InputStream in = context.getAssets().open("braridor.db");
        try {
            String outFileName = StringUtils.concatTwoStrings(destPath, "braridor.db");
            OutputStream out = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
                // written as 1024, 1024 and 452 bytes.
                while ( (len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                // The nested finally blocks close the output and then the input, even if a read or
                // write throws.
                out.close();
            }
        } finally {
            in.close();
        }

    }

    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }

    public Cursor runQuery(String query) {
        try {
            // If the query throws, an empty cursor is returned.
            cursor = getReadableDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback cursor has no columns and no rows.
            cursor = new MatrixCursor(new String[0]);
        }
        return cursor;
    }

    public boolean openDatabase() {
        try {
            String path = context.getDatabasePath("braridor.db").getParent() + "/";
            path = path + "braridor.db";
            // CREATE_IF_NECESSARY makes a missing file open as a new empty database instead of
            // failing.
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A failed open returns false and leaves any earlier handle in place.
        return database != null;
    }

}
