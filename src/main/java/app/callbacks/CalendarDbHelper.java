/*
 * Gives SQLite access to the bundled calender.db. The constructor computes the app's databases
 * directory into the static DB_PATH, and createDatabase replaces the on-disk file with the copy
 * shipped in the assets. The query methods run raw SQL through the helper's readable database.
 * onCreate and onUpgrade are empty, so the schema comes only from the asset copy.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.StringUtils;

public class CalendarDbHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance and empty until the first constructor call. It must be set before
     * createDatabase, copyDatabaseFromAssets or openDatabase build their paths.
     */
    public static String DB_PATH = "";
    public final Context context;
    public SQLiteDatabase database;
    public Cursor cursor;

    public void createDatabase() throws IOException {
        File fil = new File(StringUtils.appendTwoStrings(new StringBuilder(), DB_PATH, "calender.db"));
        System.out.println("check val 1 " + fil);
        if (fil.exists()) {
            File fil1 = new File(StringUtils.appendTwoStrings(new StringBuilder(), DB_PATH, "calender.db"));
            // An existing file is deleted first, so the copy below starts from a fresh file rather
            // than an old database.
            fil1.delete();
        }
        // Opening through the helper creates the databases directory and a file at version 3, and
        // closing it releases the helper's hold before the file is overwritten.
        this.getReadableDatabase();
        this.getWritableDatabase();
        this.close();
        try {
            copyDatabaseFromAssets();
            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            // A failed copy becomes an Error, so callers that catch only IOException will not
            // catch it.
            throw new Error("ErrorCopyingDataBase");
        }

    }

    public CalendarDbHelper(Context context) {
        super(context, "calender.db", null, 3);
        DB_PATH = StringUtils.appendTwoStrings(new StringBuilder(), context.getApplicationInfo().dataDir, "/databases/");
        StringUtils.printAppended(StringUtils.newBuilderFrom("check "), DB_PATH, System.out);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Streams the asset in 1024-byte chunks over DB_PATH + "calender.db". Errors from the copy are
     * printed and thrown; errors from closing are printed, not thrown.
     */
    public void copyDatabaseFromAssets() throws IOException {
        // Opening the database by name first makes sure the databases directory exists before the
        // FileOutputStream is created there.
        this.context.openOrCreateDatabase("calender.db", Context.MODE_PRIVATE, null).close();
        InputStream mInput = null;
        OutputStream mOutput = null;

        try {
            mInput = this.context.getAssets().open("calender.db");
            String outFileName = DB_PATH + "calender.db";
            mOutput = new FileOutputStream(outFileName);
            System.out.println("check val 2 " + mOutput);
            byte[] mBuffer = new byte[1024];

            while (true) {
                int mLength;
                if ((mLength = mInput.read(mBuffer)) <= 0) {
                    break;
                }

                mOutput.write(mBuffer, 0, mLength);
            }
        } catch (Exception e) {
            System.out.println(" Error 1e" + e);
            // Any failure, including a missing asset, is printed and rethrown as IOException, and
            // the finally block still closes both streams.
            throw new IOException(e);
        } finally {
            try {
                if (mOutput != null) {
                    mOutput.close();
                }

                if (mInput != null) {
                    mInput.close();
                }
            } catch (Exception e2) {
                StringUtils.printException(" Error 2e", e2, System.out);
            }
        }
    }

    @Override
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }

        super.close();
    }

    /**
     * The SQL runs with no bound arguments, so any values must already be in the string.
     */
    public Cursor rawQuery2(String quer) {
        SQLiteDatabase db = this.getReadableDatabase();

        this.cursor = db.rawQuery(quer, null);

        return this.cursor;
    }

    public boolean openDatabase() {
        String myPath = StringUtils.appendTwoStrings(new StringBuilder(), DB_PATH, "calender.db");

        try {
            // Opens the copied file directly by path. If this fails, database keeps its earlier
            // value, and that value is what the return checks.
            this.database = SQLiteDatabase.openDatabase(myPath, null, 268435456);
        } catch (Exception e) {
            StringUtils.printException(" Error 2e", e, System.out);
        }
        return this.database != null;
    }

    // The same query under the names that the screens call (the helper stood under many names:
    // my.DatabaseHelper2, hp.DatabaseHelper, DataBaseHelper, ...).

    public Cursor query(String quer) {
        return rawQuery2(quer);
    }

    public Cursor rawQuery(String quer) {
        return rawQuery2(quer);
    }

    public Cursor getQry(String quer) {
        return rawQuery2(quer);
    }

    public Cursor selectSql(String quer) {
        return rawQuery2(quer);
    }

    /**
     * Runs a statement that returns no rows (insert, update, delete) on the writable database.
     */
    public void executeSql(String sql) {
        // Goes through the helper rather than the database field, so it works whether or not
        // openDatabase was called.
        this.getWritableDatabase().execSQL(sql);
    }
}
