/*
 * Copies the bundled database out of the app's assets with DatabaseHelper and checks that the copy
 * opens. It then records two preference flags marking the move as done. Copy and open failures are
 * logged and rethrown, so the flags are written only after both steps succeed.
 */
package app.callbacks;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

import app.database.DatabaseHelper;

import brinoria.tamilcalender.App_search_Activity1;

public class DatabaseCopyRunnable3 implements Runnable {
    public final App_search_Activity1 activity;

    public DatabaseCopyRunnable3(App_search_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        try {
            databaseHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            Log.e("DataAdapter", e.toString() + "  UnableToCreateDatabase");
            // The IOException becomes an Error that propagates out of run, so the flags below are
            // never written.
            throw new Error("UnableToCreateDatabase");
        }
        try {
            // Opening with CREATE_IF_NECESSARY and then calling getReadableDatabase checks that
            // the copied file can be opened. Each handle is closed again afterwards.
            databaseHelper.database = SQLiteDatabase.openDatabase(DatabaseHelper.databasePath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            databaseHelper.close();
            databaseHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            Log.e("DataAdapter", "open >>" + sqle.toString());
            throw sqle;
        }
        databaseHelper.close();
        activity.prefHelper.putInt(activity.getApplicationContext(), "DB_MOVE_palan_1", 1);
        activity.prefHelper.putInt(activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
