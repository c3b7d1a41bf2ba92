/*
 * Closes the given dialog when run. Any exception from dismiss is printed and swallowed, so a
 * dialog that can no longer be dismissed does not crash the running thread.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_Daily;

public class DailyDismissRunnable implements Runnable {
    public final Dialog dialog;

    public DailyDismissRunnable(Main_Daily activity, Dialog dialog) {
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
