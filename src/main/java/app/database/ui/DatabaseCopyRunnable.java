/*
 * Background job that copies the bundled database into place for the host task's activity, then
 * reopens the copied file to check it. Only after both steps succeed does it set two preference
 * flags, so any failure throws before the flags are written.
 */
package app.database.ui;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import app.util.StringUtils;

import java.io.IOException;

import melveren.activity.Kp_lists;

public class DatabaseCopyRunnable implements Runnable {

    public final Kp_lists.DatabaseCopyTask host;

    public DatabaseCopyRunnable(Kp_lists.DatabaseCopyTask databaseCopyTask) {
        this.host = databaseCopyTask;
    }

    @Override
    public void run() {

        DatabaseHelper db = new DatabaseHelper(host.activity);
        try {
            db.copyDatabaseFromAssets();

        } catch (IOException ioe) {
            throw StringUtils.logIoErrorReturn(ioe, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }

        try {
            // Opening into the helper's field lets db.close() shut this connection.
            // getReadableDatabase then reopens the file through the helper, which stamps version 3
            // on a file with a lower version.
            db.database = SQLiteDatabase.openDatabase(DatabaseHelper.databasePath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            db.close();
            db.getReadableDatabase();
        } catch (SQLException sqle) {
            StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw sqle;
        }

        db.close();

        host.activity.prefs.putInt(host.activity.getApplicationContext(), "DB_MOVE_palan_1", 1);
        host.activity.prefs.putInt(host.activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
