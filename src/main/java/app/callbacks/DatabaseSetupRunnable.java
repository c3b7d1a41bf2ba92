/*
 * Creates and opens the calendar database through CalendarDbHelper, then records in the "pref"
 * shared preferences that setup ran. A creation IOException is rethrown as the value
 * StringUtils.logIoErrorReturn returns, and an SQLException is logged and rethrown, so the flags
 * are written only when both stages succeed. The first flag's key joins "DB_MOVE_neww" with the
 * app version code, so each version code gets its own key.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;

import java.io.IOException;

import app.util.StringUtils;
import brinoria.tamilcalender.InputDialog;

public class DatabaseSetupRunnable implements Runnable {
    public final InputDialog.WidgetRefreshTask holder;

    public DatabaseSetupRunnable(InputDialog.WidgetRefreshTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarDbHelper myDbHelper = new CalendarDbHelper(holder.outer);
        try {
            myDbHelper.createDatabase();
        } catch (IOException ioe) {
            throw StringUtils.logIoErrorReturn(ioe, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }
        try {
            myDbHelper.openDatabase();
            // Opens and closes the database, then requests a readable and a writable database, in
            // that order. Any SQLException from these steps is logged before being rethrown.
            myDbHelper.close();
            myDbHelper.getReadableDatabase();
            myDbHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw sqle;
        }
        myDbHelper.close();
        {
            Context context = holder.outer;
            String firstSetup = StringUtils.newBuilderFrom("DB_MOVE_neww")
                    .append(CalendarUtils.getVersionCode(holder.outer)).toString();

            SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(firstSetup, 1);
            // commit() writes synchronously, so the flag is stored before run returns.
            editor.commit();

            SharedPreferences preferences_old = holder.outer.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor_new = preferences_old.edit();
            editor_new.putInt("DB_MOVE_YES", 1);
            editor_new.commit();

        }
    }
}
