/*
 * Runnable that dismisses its dialog. Any exception from dismiss is printed rather than thrown out
 * of run. The NotificationRead1 argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.NotificationRead1;

public class DialogDismissTask2 implements Runnable {
    /**
     * Dialog to dismiss
     */
    public final Dialog dialog;

    public DialogDismissTask2(NotificationRead1 notificationRead1, Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
