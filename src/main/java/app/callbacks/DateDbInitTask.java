/*
 * Prepares the bundled date database for the Temp_date_2 screen and records in preferences that
 * this is done. It creates the database, opens and closes it once, then opens readable and
 * writable handles. An IOException during creation is logged and rethrown as an Error. An
 * SQLException during opening is logged and rethrown unchanged. Either failure stops the run
 * before the preference flags are written.
 */
package app.callbacks;

import android.database.SQLException;
import android.util.Log;

import java.io.IOException;

import brinoria.tamilcalender.Temp_date_2;

public class DateDbInitTask implements Runnable {
    public final Temp_date_2.DbMoveTask owner;

    public DateDbInitTask(Temp_date_2.DbMoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Temp_date_2 activity = this.owner.activity;
        CalendarDbHelper db_helper = new CalendarDbHelper(activity);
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
        // The key includes the app version code, so the flag is kept per version: code 42, for
        // example, writes "DB_MOVE_neww42". The next line's flag has no version in its key.
        this.owner.activity.prefs.putInt2(this.owner.activity.getApplicationContext(), "DB_MOVE_neww" + CalendarUtils.getVersionCode(this.owner.activity), 1);
        this.owner.activity.prefs.putInt2(this.owner.activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
