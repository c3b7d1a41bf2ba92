/*
 * Finishes the database copy on the looper's thread: it records a successful copy, closes the
 * loading dialog, and then, unless the activity is finishing, opens the home tab, pager and
 * widgets.
 */
package hp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Main_open_new;

/** Once the calendar database is in place: marks this version done and shows the sections. */
public class DbMoveHandler extends Handler {
    public final Main_open_new activity;

    public DbMoveHandler(Main_open_new activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // DbMoveThread sends 1 only when the copy threw nothing. The key includes the version
        // code, so each version is marked separately.
        if (msg.what == 1) {
            Main_open_new.prefs.putInt(activity, "DB_MOVE_neww" + CalendarUtils.getVersionCode(activity), 1);
        }
        if (CalendarUtils.loadingDialog != null && CalendarUtils.loadingDialog.isShowing()) {
            CalendarUtils.loadingDialog.dismiss();
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.showTab("Home_Fragment");
        activity.setupViewPager(activity.viewPager);
        activity.updateWidgets();
    }
}
