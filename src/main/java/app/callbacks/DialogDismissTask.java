/*
 * Runnable that dismisses the given dialog when run. Any exception from dismiss is printed and
 * swallowed, so it never reaches the code that posted the runnable.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Temp_month_1;

public class DialogDismissTask implements Runnable {
    public final Dialog dialog;

    public DialogDismissTask(Temp_month_1 activity, Dialog dialog) {
        // The Temp_month_1 argument is not stored; only the dialog is kept.
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
