/*
 * Receives the message posted when a feedback send ends and queues a runnable on the activity's UI
 * thread.
 */
package brinoria.tamilcalender;

import android.os.Handler;
import android.os.Message;

public class Main_open$SubmitClickListener$UiHandler extends Handler {
    public final Main_open$SubmitClickListener this$1;

    public Main_open$SubmitClickListener$UiHandler(Main_open$SubmitClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's contents are not read, so any message queues the same runnable.
        this$1.val$act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
