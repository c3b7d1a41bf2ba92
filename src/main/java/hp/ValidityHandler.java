/*
 * Receives the message ValidityThread sends when registration ends, on the given looper's thread.
 * Whatever the message holds, it only prints one line to standard output.
 */
package hp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brinoria.tamilcalender.Main_open_new;

/** The validity check's end, on the UI thread. */
public class ValidityHandler extends Handler {
    public final Main_open_new activity;

    public ValidityHandler(Main_open_new activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("validity checked");
    }
}
