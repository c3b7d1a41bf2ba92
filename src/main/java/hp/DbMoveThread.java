package hp;

import android.content.Context;
import android.os.Handler;

import app.callbacks.CalendarDbHelper;

/** Copies the bundled calendar database into place off the UI thread, then tells the handler. */
public class DbMoveThread extends Thread {
    public final Context activity;
    public final Handler handler;

    public DbMoveThread(Context activity, Handler handler) {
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
