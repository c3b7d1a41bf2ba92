package tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.CalendarUtils;
import melveren.activity.PalliLists;

/** Back on PalliLists' thread once DbMoveThread has moved palli.db: the loading dialog goes and the list fills. */
public final class DbMoveHandler extends Handler {
    public final PalliLists activity;

    public DbMoveHandler(PalliLists activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (CalendarUtils.progressDialog != null) {
            CalendarUtils.progressDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            activity.refreshList();
        }
    }
}
