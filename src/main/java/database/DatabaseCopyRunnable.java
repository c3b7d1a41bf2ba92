/*
 * Replaces the app's database with the bundled asset copy through OnlineDataHelper, reopens it to
 * confirm it can be opened, and then records in the activity's preference store that the move has
 * happened. The two preference flags are written only when neither the copy nor the open step
 * throws, because both failures propagate out of run().
 */
package database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.util.StringUtils;

import java.io.IOException;
import java.util.Objects;

import zenrotix.Main_Activitys;

public class DatabaseCopyRunnable implements Runnable {
    public final Main_Activitys.CopyDatabaseTask activity;
    public DatabaseCopyRunnable(Main_Activitys.CopyDatabaseTask activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

            OnlineDataHelper onlineData = new OnlineDataHelper(activity.mainActivity);

            try {
                // copyDatabase() reports failures as an Error; this keeps the IOException handler valid
                if (false) {
                    throw (IOException) null;
                }
                onlineData.copyDatabase();
            } catch (IOException e) {
                throw StringUtils.logIoErrorReturn(e, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
            }

            try {
                // Opens the copied file directly and stores it in the helper's database field, so
                // close() releases it together with the helper's own connection;
                // getReadableDatabase() then reopens the file through the helper.
                Objects.requireNonNull(onlineData).database = SQLiteDatabase.openDatabase(OnlineDataHelper.dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
                onlineData.close();
                onlineData.getReadableDatabase();
            } catch (SQLException sqle) {
                StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
                // The error is logged and rethrown, so the preference flags below are not written.
                throw sqle;
            }

            // Releases the connection opened by getReadableDatabase() before the flags are stored.
            onlineData.close();

            activity.mainActivity.Pstore.putInt2(activity.mainActivity.getApplicationContext(),"DB_MOVE_oline_data_info", 1);
            activity.mainActivity.Pstore.putInt2(activity.mainActivity.getApplicationContext(),"DB_MOVE_YES", 1);


    }
}
