/*
 * Runnable that dismisses the dialog given at construction; the Main_Daily1 argument is ignored.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_Daily1;

public class DismissDialogRunnable4 implements Runnable {
    public final Dialog dialog1;

    public DismissDialogRunnable4(Main_Daily1 main_daily1, Dialog dialog) {
        this.dialog1 = dialog;
    }

    @Override
    public void run() {
        // Exceptions from dismiss are printed and not rethrown.
        try {
            this.dialog1.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
