/*
 * Prepares the calendar database for the activity owning the DbMoveTask, then records in
 * preferences that this was done. Creation and open failures are logged and thrown, so the flags
 * are written only after every step succeeds.
 */
package app.callbacks;

import android.database.SQLException;
import android.util.Log;

import java.io.IOException;

import brinoria.tamilcalender.Temp_month_1;

/**
 * Database Copy Task - creates and opens the calendar database, then marks it as moved.
 */
public class DatabaseCopyTask implements Runnable {
    public final Temp_month_1.DbMoveTask owner;
    public DatabaseCopyTask(Temp_month_1.DbMoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CalendarDbHelper calendarDbHelper = new CalendarDbHelper(owner.outer);
            try {
                calendarDbHelper.createDatabase();
            } catch (IOException mIOException) {
                Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
                // Wraps the IOException in an Error, which ordinary Exception handlers will not
                // catch.
                throw new Error("UnableToCreateDatabase");
            }

            try {
                calendarDbHelper.openDatabase();
                calendarDbHelper.close();
                calendarDbHelper.getReadableDatabase();
                calendarDbHelper.getWritableDatabase();
            } catch (SQLException mSQLException) {
                Log.e("DataAdapter", "open >>" + mSQLException.toString());
                throw mSQLException;
            }
            calendarDbHelper.close();
            // The key ends with the current version code, so each app version gets its own flag;
            // version code 42 gives a key ending in 42.
            owner.outer.prefs.putInt2(owner.outer.getApplicationContext(), "DB_MOVE_" + "neww"+ CalendarUtils.getVersionCode(owner.outer),1);
            owner.outer.prefs.putInt2(owner.outer.getApplicationContext(), "DB_MOVE_YES",1);
    }
}
