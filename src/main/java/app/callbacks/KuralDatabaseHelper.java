package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Rebuilds the app-private kural.db from the copy bundled in the APK assets, then answers raw SQL
 * queries from it. The constructor sets the static dbPath to the databases directory, and
 * createDatabase, copyDatabase and openDatabase build their paths from it, so construct a helper
 * first. createDatabase deletes the old file, lets SQLiteOpenHelper create an empty one, closes
 * it, and copyDatabase then overwrites it from the asset. queryDatabase goes through the helper's
 * connection, while openDatabase sets the separate database field, which close also shuts.
 */
public class KuralDatabaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "kural.db";
    public SQLiteDatabase database;
    public final Context context;
    public static String dbPath = "";
    public Cursor cursor;

    public KuralDatabaseHelper(Context con) {
        super(con, DB_NAME, null, 3);
        dbPath = con.getApplicationInfo().dataDir + "/databases/";
        System.out.println("check " + dbPath);
        context = con;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createDatabase() throws IOException {
        File file = new File(dbPath + DB_NAME);
        System.out.println("check val 1 " + file);

        if (file.exists()) new File(dbPath + DB_NAME).delete();

        this.getReadableDatabase();

        this.getWritableDatabase();
        this.close();

        try {

            this.copyDatabase();

            Log.e("DataBaseHelper", "createDatabase database created");

        } catch (IOException mIOException) {

            throw new Error("ErrorCopyingDataBase");
        }
    }

    public void copyDatabase() throws IOException {

        SQLiteDatabase database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        database.close();

        // the database ships with the app, under assets
        String outFileName = dbPath + DB_NAME;
        try (InputStream myInput = context.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }

    }

    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }

    public Cursor queryDatabase(String query) {
        cursor = this.getReadableDatabase().rawQuery(query, null);
        return cursor;
    }

    public boolean openDatabase() {
        String myPath = dbPath + DB_NAME;
        try {
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (Exception e) {
            System.out.println(" Error 2e" + e);
        }

        return (database != null);}

}
