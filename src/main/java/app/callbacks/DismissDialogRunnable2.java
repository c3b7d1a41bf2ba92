/*
 * Closes the given Temp_month_1 dialog when run. Exceptions from dismiss are printed and
 * swallowed, so a dialog that can no longer be closed does not crash the running thread.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Temp_month_1;

public class DismissDialogRunnable2 implements Runnable {
    public final Dialog dialog;

    public DismissDialogRunnable2(Temp_month_1 activity, Dialog dialog) {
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
