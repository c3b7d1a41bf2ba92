package d10;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import melveren.activity.TharapalngalKanakida;
import my.Constants;

/** Back on TharapalngalKanakida's thread once DbMoveThread is done: the loading dialog goes and today's star shows. */
public final class CallbackHandler extends Handler {
    public final TharapalngalKanakida activity;

    public CallbackHandler(TharapalngalKanakida activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Constants.dismisProgress();
        if (!activity.isFinishing()) {
            activity.showTodayDate();
        }
    }
}
