/*
 * Runnable that dismisses the given dialog, printing rather than propagating any exception dismiss
 * throws. The Main_open_new argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_open_new;

public class SafeDismissDialogRunnable implements Runnable {
    public final Dialog dialog;

    public SafeDismissDialogRunnable(Main_open_new mainOpen, Dialog dialog) {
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
