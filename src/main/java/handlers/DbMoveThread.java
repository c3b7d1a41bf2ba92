package handlers;

import android.content.Context;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;

/**
 * The one-time step after the matrimony tables are made: marks the local database as moved and
 * reports back to the start screen's thread.
 */
public final class DbMoveThread extends Thread {
    public final Context context;
    public final DbHandler handler;

    public DbMoveThread(Context context, DbHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Mat_Matrimony.prefs.putInt(context, "MATCHING_DB_MOVE", 1);
        handler.sendEmptyMessage(0);
    }
}
