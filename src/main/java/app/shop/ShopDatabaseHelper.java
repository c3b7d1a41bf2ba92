/*
 * Opens the shop database, whose tables and rows come from the shop_list.db asset and not from
 * onCreate, which is empty. The constructor records the file path in the static databasePath,
 * which createDatabase and other classes read. createDatabase replaces the file with the asset
 * copy, runQuery reads from it, and close() shuts both the helper's own connection and any handle
 * stored in database.
 */
package app.shop;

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

public class ShopDatabaseHelper extends SQLiteOpenHelper {

    public static String databasePath = "";
    private static final String DATABASE_NAME = "shop_list.db";
    public SQLiteDatabase database;
    public final Context context;
    public Cursor cursor;

    /**
     * Deletes any existing file and lets the helper create and close an empty database so that the
     * directory exists. It then overwrites that file with the asset bytes in 1024-byte chunks
     * until read returns -1. Any IOException ends as an Error.
     */
    public void createDatabase() {
        if (new File(databasePath).exists()) {
            new File(databasePath).delete();
        }
        this.getReadableDatabase();
        this.close();
        try {
            InputStream myInput = context.getAssets().open(DATABASE_NAME);

            OutputStream myOutput = new FileOutputStream(databasePath);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();

            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            throw new Error("ErrorCopyingDataBase");
        }
    }

    public ShopDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 3);
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        databasePath = dbFile.getPath();
        this.context = context;
    }

    public Cursor runQuery(String sql) {
        cursor = getReadableDatabase().rawQuery(sql, null);
        return cursor;
    }

    @Override
    public synchronized void close() {
        if (database != null) database.close();
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
