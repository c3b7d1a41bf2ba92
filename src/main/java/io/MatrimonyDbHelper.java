/*
 * Gives read-only SQL access to a bundled SQLite database. On construction, if the file is absent,
 * the asset is copied into the app's database folder in 8 KB chunks. That copy is then opened
 * read-only and held for the helper's lifetime.
 */
package io;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The star-match tables of the matrimony screens (rasi, star, rasi_star, porutham), read from a
 * copy of the bundled asset mat_porutham.db, made on first use.
 */
public class MatrimonyDbHelper {
    public static final String DB_NAME = "mat_porutham.db";
    public final SQLiteDatabase db;

    public MatrimonyDbHelper(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // The copy runs only when the file is absent, so a newer asset never overwrites an
        // existing copy.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removing the partial file makes the next construction retry the copy instead of
                // opening a truncated database.
                file.delete();
                throw new IllegalStateException("cannot copy " + DB_NAME, e);
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor findPairs(String sql) {
        // The SQL runs with no bind arguments; the caller owns the returned cursor and must close
        // it.
        return db.rawQuery(sql, null);
    }
}
