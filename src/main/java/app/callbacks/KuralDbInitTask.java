/*
 * Prepares the bundled kural database for Main_kural. It creates the database, opens and closes it
 * once, then opens readable and writable handles. A failed creation is logged and ends with an
 * Error. A failed open is logged and the SQLException is rethrown. Either failure stops the run
 * before the "DB_MOVE_kural" flag is set to 1.
 */
package app.callbacks;

import android.database.SQLException;
import android.util.Log;

import java.io.IOException;

import brinoria.tamilcalender.Main_kural;

public class KuralDbInitTask implements Runnable {
    public final Main_kural.DbCopyTask owner;

    public KuralDbInitTask(Main_kural.DbCopyTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Main_kural activity = this.owner.activity;
        KuralDatabaseHelper db_helper = new KuralDatabaseHelper(activity);
        try {
            db_helper.createDatabase();
        } catch (IOException exception) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(exception.toString());
            stringBuilder.append("  UnableToCreateDatabase");
            Log.e("DataAdapter", stringBuilder.toString());
            throw new Error("UnableToCreateDatabase");
        }
        try {
            db_helper.openDatabase();
            db_helper.close();
            db_helper.getReadableDatabase();
            db_helper.getWritableDatabase();
        } catch (SQLException exception) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("open >>");
            stringBuilder2.append(exception.toString());
            Log.e("DataAdapter", stringBuilder2.toString());
            throw exception;
        }
        db_helper.close();
        // Unlike the date database flag, this key has no version code, so it is set once for all
        // versions.
        this.owner.activity.prefs.putInt2(this.owner.activity.getApplicationContext(), "DB_MOVE_kural", 1);
    }
}
