package tasks;

import java.io.IOException;

import app.callbacks.PreferenceStore;
import app.database.DatabaseHelper;
import melveren.activity.PalliLists;

/**
 * PalliLists' first open: copies the bundled palli.db into place off the main thread, records the
 * move in the flags that palli_lists' copier sets, and tells the screen's handler.
 */
public final class DbMoveThread extends Thread {
    public final PalliLists activity;
    public final DbMoveHandler handler;

    public DbMoveThread(PalliLists activity, DbMoveHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        DatabaseHelper helper = new DatabaseHelper(activity);
        try {
            helper.copyDatabaseFromAssets();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase", e);
        }
        helper.close();
        PreferenceStore prefs = new PreferenceStore();
        prefs.putInt(activity.getApplicationContext(), "DB_MOVE_palan_1", 1);
        prefs.putInt(activity.getApplicationContext(), "DB_MOVE_YES", 1);
        handler.sendEmptyMessage(0);
    }
}
