package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * The smart tools' end of the calendar database move: marks this version done (message 1 means
 * the copy succeeded) and closes the loading dialog.
 */
public class DbMoveHandler extends Handler {
    public final Context context;

    public DbMoveHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            new PreferenceStore().putInt(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context), 1);
        }
        if (CalendarUtils.loadingDialog != null && CalendarUtils.loadingDialog.isShowing()) {
            CalendarUtils.loadingDialog.dismiss();
        }
    }
}
