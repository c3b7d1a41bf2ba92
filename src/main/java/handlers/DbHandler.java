package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;

/** Brings the start screen's setup back to its own thread once DbMoveThread is done. */
public final class DbHandler extends Handler {
    public final Mat_Matrimony activity;

    public DbHandler(Mat_Matrimony activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.setupScreen();
        }
    }
}
