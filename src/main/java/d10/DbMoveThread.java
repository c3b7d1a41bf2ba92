package d10;

import java.io.IOException;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import melveren.activity.TharapalngalKanakida;

/**
 * TharapalngalKanakida's first open for an app version: puts the bundled calender.db in place off
 * the main thread, records it in the flags that Tharapalngal_kanakida's copier sets, and tells the
 * screen's handler.
 */
public final class DbMoveThread extends Thread {
    public final TharapalngalKanakida activity;
    public final CallbackHandler handler;

    public DbMoveThread(TharapalngalKanakida activity, CallbackHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        CalendarDbHelper helper = new CalendarDbHelper(activity);
        try {
            helper.createDatabase();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase", e);
        }
        helper.close();
        PreferenceStore prefs = new PreferenceStore();
        prefs.putInt(activity.getApplicationContext(), "DB_MOVE_neww" + CalendarUtils.getVersionCode(activity), 1);
        prefs.putInt(activity.getApplicationContext(), "DB_MOVE_YES", 1);
        handler.sendEmptyMessage(0);
    }
}
