/*
 * Sends the feedback on a background thread, then posts an empty message to the handler it was
 * given.
 */
package brinoria.tamilcalender;

import android.os.Handler;

public class Main_open$SubmitClickListener$SubmitThread extends Thread {
    public final Handler val$handler;
    public final Main_open$SubmitClickListener this$1;

    public Main_open$SubmitClickListener$SubmitThread(Main_open$SubmitClickListener this$1, Handler handler) {
        this.this$1 = this$1;
        val$handler = handler;
    }

    @Override
    public void run() {
        try {
            // Reads the subject and body fields and the mail string from the listener that started
            // this thread.
            this$1.val$act.sendFeedback(this$1.val$edsub.getText().toString(), this$1.val$edtxt.getText().toString(), this$1.val$mail);
        } catch (Exception e) {
            // a failed send is ignored; the handler is notified either way
        }
        val$handler.sendEmptyMessage(0);
    }
}
