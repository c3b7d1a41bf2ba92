/*
 * Builds the SMS database helper, creates and opens the database once, then writes 1 to the
 * DB_MOVE_sms preference. The flag is written only if every earlier step finished without
 * throwing. Creation errors and open errors are both logged and then end the run with an
 * exception.
 */
package app.callbacks;

import android.database.SQLException;

import java.io.IOException;

import brinoria.tamilcalender.Main_Tamil_sms;
import app.util.StringUtils;

/**
 * Creates and opens the SMS database, then marks it as moved.
 */
public class DatabaseCopyRunnable implements Runnable {
    public final Main_Tamil_sms.CopyDbTask callback;

    public DatabaseCopyRunnable(Main_Tamil_sms.CopyDbTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Main_Tamil_sms tamilSms = callback.activity;
        TamilSmsDatabaseHelper databaseHelper = new TamilSmsDatabaseHelper(tamilSms);
        try {
            // An IOException here is logged and replaced by whatever logIoErrorReturn returns,
            // which is thrown, so opening is never tried after a failed create.
            databaseHelper.createDatabase();
        } catch (IOException e) {
            throw StringUtils.logIoErrorReturn(e, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }
        try {
            databaseHelper.openDatabase();
            databaseHelper.close();
            // After the explicit open and close, the helper is asked for its readable and writable
            // handles in turn.
            databaseHelper.getReadableDatabase();
            databaseHelper.getWritableDatabase();
        } catch (SQLException e) {
            StringUtils.appendSqlErrorLog(e, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            // Rethrown after logging, so the DB_MOVE_sms flag below stays unset when opening
            // fails.
            throw e;
        }
        databaseHelper.close();
        Main_Tamil_sms tamilSms1 = callback.activity;
        tamilSms1.prefs.putInt2(tamilSms1.getApplicationContext(), "DB_MOVE_sms", 1);
    }
}
