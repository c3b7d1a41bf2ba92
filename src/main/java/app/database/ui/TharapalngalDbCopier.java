/*
 * Copies and checks the calendar database through CalendarDbHelper for Tharapalngal_kanakida: it
 * creates the database, opens it, closes it, and reopens it readable and then writable. Completion
 * is recorded under a version-specific key and a general key, and both are written only if no step
 * threw.
 */
package app.database.ui;

import android.database.SQLException;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import java.io.IOException;

import melveren.activity.Tharapalngal_kanakida;

public class TharapalngalDbCopier implements Runnable {
    public final Tharapalngal_kanakida.DbMoveTask host;

    public TharapalngalDbCopier(Tharapalngal_kanakida.DbMoveTask host1) {
        host = host1;
    }

    @Override
    public void run() {
        Tharapalngal_kanakida activity = host.activity;
        CalendarDbHelper helper = new CalendarDbHelper(activity);
        try {
            // An IOException is logged by logIoErrorReturn, and the throwable it returns is
            // thrown, ending run before the open step.
            helper.createDatabase();
        } catch (IOException e) {
            throw StringUtils.logIoErrorReturn(e, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase"
            );
        }
        try {
            // Opens, closes, then reopens readable and writable through the helper; an
            // SQLException from any of these is logged and rethrown.
            helper.openDatabase();
            helper.close();
            helper.getReadableDatabase();
            helper.getWritableDatabase();
        } catch (SQLException e) {
            StringUtils.appendSqlErrorLog(e, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw e;
        }
        helper.close();
        // The move flag is keyed by the app's version code
        Tharapalngal_kanakida moveActivity = host.activity;
        // For example, version code 7 produces the key "DB_MOVE_neww7", so a different version
        // code yields a key that has not been set yet.
        moveActivity.pref.putInt(moveActivity.getApplicationContext(), StringUtils.newBuilderFrom("DB_MOVE_neww").append(CalendarUtils.getVersionCode(host.activity)).toString(), 1);
        Tharapalngal_kanakida doneActivity = host.activity;
        doneActivity.pref.putInt(doneActivity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
