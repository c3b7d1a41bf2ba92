package app.callbacks;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

import app.database.DatabaseHelper;

import brinoria.tamilcalender.App_search_Activity;

/**
 * Copies the bundled database and opens it once; the two move flags are written only after both
 * steps succeed.
 */
public class DatabaseCopyRunnable3 implements Runnable {
    public final App_search_Activity.DatabaseCopyTask task;

    public DatabaseCopyRunnable3(App_search_Activity.DatabaseCopyTask databaseCopyTask) {
        this.task = databaseCopyTask;
    }

    @Override
    public void run() {
        DatabaseHelper databaseHelper = new DatabaseHelper(task.activity);
        try {
            databaseHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            Log.e("DataAdapter", e.toString() + "  UnableToCreateDatabase");
            // An Error, not an exception, so ordinary catch (Exception) blocks do not stop it.
            throw new Error("UnableToCreateDatabase");
        }
        try {
            // Opened directly by path first, then reopened through the helper before the final
            // close.
            databaseHelper.database = SQLiteDatabase.openDatabase(DatabaseHelper.DB_PATH + "palli.db", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            databaseHelper.close();
            databaseHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            Log.e("DataAdapter", "open >>" + sqle.toString());
            throw sqle;
        }
        databaseHelper.close();
        task.activity.prefs.putInt(task.activity.getApplicationContext(), "DB_MOVE_palan_1", 1);
        task.activity.prefs.putInt(task.activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
