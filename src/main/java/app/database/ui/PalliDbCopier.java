/*
 * Runs the asset database copy and open check for palli_lists, on behalf of its LoadDataTask, then
 * records completion in that activity's prefs. An IOException during the copy or an SQLException
 * during the open ends run early, so neither flag is written.
 */
package app.database.ui;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.util.StringUtils;

import java.io.IOException;
import java.util.Objects;

import melveren.activity.palli_lists;

public class PalliDbCopier implements Runnable {
    public final palli_lists.LoadDataTask host;

    public PalliDbCopier(palli_lists.LoadDataTask host1) {
        host = host1;
    }

    @Override
    public void run() {
        palli_lists activity = host.activity;
        DatabaseHelper helper = new DatabaseHelper(activity);
        try {
            // On failure, logIoErrorReturn logs the error and returns an unchecked throwable,
            // which is thrown so run stops here.
            helper.copyDatabaseFromAssets();
        } catch (IOException e) {
            throw StringUtils.logIoErrorReturn(e, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase"
            );
        }

        try {
            // Opens the copied file, creating it if absent, and gives it to the helper. The helper
            // closes it, then reopens it through getReadableDatabase.
            SQLiteDatabase sqLiteDatabase=SQLiteDatabase.openDatabase(Objects.requireNonNull(helper).databasePath, (SQLiteDatabase.CursorFactory)null, SQLiteDatabase.CREATE_IF_NECESSARY);
            helper.database = sqLiteDatabase;
            helper.close();
            helper.getReadableDatabase();

        } catch (SQLException e) {
            StringUtils.appendSqlErrorLog(e, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            // The SQL error is logged and then rethrown, which skips the flag writes below.
            throw e;
        }
        helper.close();
        palli_lists moveActivity = host.activity;
        // Both flags are set to 1, after the helper has been closed again.
        moveActivity.prefs.putInt(moveActivity.getApplicationContext(), "DB_MOVE_palan_1", 1);
        palli_lists doneActivity = host.activity;
        doneActivity.prefs.putInt(doneActivity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
