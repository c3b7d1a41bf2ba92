package hp;

import android.os.Handler;

import app.callbacks.CalendarDbHelper;

import brinoria.tamilcalender.Main_open_new;

/** Copies the bundled calendar database into place off the UI thread, then tells the handler. */
public class DbMoveThread extends Thread {
    public final Main_open_new activity;
    public final Handler handler;

    public DbMoveThread(Main_open_new activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int moved = 1;
        try {
            new CalendarDbHelper(activity).copyDatabaseFromAssets();
        } catch (Exception e) {
            e.printStackTrace();
            moved = 0;
        }
        handler.sendEmptyMessage(moved);
    }
}
