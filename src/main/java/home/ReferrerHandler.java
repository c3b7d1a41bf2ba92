/*
 * Handler that runs on the looper it is given. It prints the referrer server's reply, carried in
 * msg.obj, to standard output.
 */
package home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brinoria.tamilcalender.Main_open_new;

/** The referrer report's end, on the UI thread. */
public class ReferrerHandler extends Handler {
    public final Main_open_new activity;

    public ReferrerHandler(Main_open_new activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is an empty string when the post threw.
        System.out.println("=== Referrer sent " + msg.obj);
    }
}
