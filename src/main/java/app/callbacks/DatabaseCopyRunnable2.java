/*
 * Sets up the baby names database through BabyUniDatabaseHelper on whatever thread runs it, then
 * stores DB_MOVE_baby = 1 in the activity's prefs. The flag is written only when creation and
 * every open step succeed, because both failure paths throw out of run first.
 */
package app.callbacks;

import android.database.SQLException;

import app.util.StringUtils;

import java.io.IOException;

import brinoria.tamilcalender.Main_Baby_Names;

public class DatabaseCopyRunnable2 implements Runnable {
    public final Main_Baby_Names.CopyDbTask holder;

    public DatabaseCopyRunnable2(Main_Baby_Names.CopyDbTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Prepare and open the baby names database once, then remember that it is in place
        Main_Baby_Names babyNames = holder.activity;
        BabyUniDatabaseHelper databaseHelper = new BabyUniDatabaseHelper(babyNames);
        try {
            databaseHelper.createDatabase();
        } catch (IOException ex) {
            // logIoErrorReturn logs under the DataAdapter tag and returns a throwable. run cannot
            // declare checked exceptions, so the throwable must be unchecked, and throwing it
            // skips the flag.
            throw StringUtils.logIoErrorReturn(ex, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }
        try {

            // Opening, closing and then asking for readable and writable handles touches each
            // access path once. An SQLException from any of them is logged and rethrown.
            databaseHelper.openDatabase();
            databaseHelper.close();
            databaseHelper.getReadableDatabase();
            databaseHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw sqle;
        }
        databaseHelper.close();

        Main_Baby_Names activity = this.holder.activity;
        // Written with the application context and only reached after the helper is closed.
        activity.prefs.putInt(activity.getApplicationContext(), "DB_MOVE_baby", 1);
    }
}
