/*
 * Closes the given NotificationRead dialog when run. Any exception from dismiss is printed and
 * swallowed, so a dialog that can no longer be closed does not crash the running thread.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.NotificationRead;

public class NotificationDismissRunnable implements Runnable {
    public final Dialog dialog;

    public NotificationDismissRunnable(NotificationRead activity, Dialog dialog) {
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
