/*
 * Runnable that dismisses its dialog and prints, rather than rethrows, any exception from dismiss.
 * The Main_Daily argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_Daily;

public class DismissDialogRunnable3 implements Runnable {
    public final Dialog dialog;

    public DismissDialogRunnable3(Main_Daily main_daily, Dialog dialog) {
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
