package brinoria.tamilcalender;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The old drawer calendar's database (MainActivity, DFragment): its own tables (main_table with
 * the festival columns, main_table1, moogurtham_table, virathaday, rasi_table, kalangal, ...),
 * shipped as the asset calender_old.db and copied into the app's databases by TestAdapter on the
 * first launch.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "calender_old.db";

    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    public Cursor getQry(String Cq) {
        return getReadableDatabase().rawQuery(Cq, null);
    }

    /** Replaces the database file with the asset's copy. */
    public void createDataBase() throws IOException {
        close();
        File file = mContext.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
