/*
 * Carries out the first database setup for Main_open_new. It rebuilds the calendar database
 * through CalendarDbHelper, opens and closes it to check it, and then records in preferences that
 * the move is done. Any failure throws out of run before the flags are written, so they are set
 * only after every step succeeds.
 */
package app.callbacks;

import android.database.SQLException;

import java.io.IOException;

import brinoria.tamilcalender.Main_open_new;
import app.util.StringUtils;

public class DatabaseInitTask implements Runnable {
    public final Main_open_new.DbMoveTask holder;

    public DatabaseInitTask(Main_open_new.DbMoveTask dbMoveTask) {
        this.holder = dbMoveTask;
    }

    @Override
    public void run() {
        Main_open_new main_open = holder.activity;
        CalendarDbHelper myDbHelper;
        myDbHelper = new CalendarDbHelper(main_open);
        try {
            // createDatabase() declares no IOException; this keeps the catch below legal
            if (false) {
                throw (IOException) null;
            }
            myDbHelper.createDatabase();
        } catch (IOException ioe) {
            throw StringUtils.logIoErrorReturn(ioe, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }
        try {
            // Opens the file directly, closes it, then opens it through the helper in read and
            // write modes; any SQLException is logged and rethrown.
            myDbHelper.openDatabase();
            myDbHelper.close();
            myDbHelper.getReadableDatabase();
            myDbHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw sqle;
        }
        // Releases every connection before the flags are written.
        myDbHelper.close();
        // The key carries the version code: version 42 gives "DB_MOVE_neww42", so each new app
        // version writes its own key.
        Main_open_new.prefs.putInt2(holder.activity.getApplicationContext(), StringUtils.newBuilderFrom("DB_MOVE_neww").append(CalendarUtils.getVersionCode(holder.activity)).toString(), 1);
        Main_open_new.prefs.putInt2(holder.activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
