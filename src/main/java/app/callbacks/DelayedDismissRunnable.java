/*
 * Runnable that dismisses the dialog passed in; the Main_Daily1 argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_Daily1;

public class DelayedDismissRunnable implements Runnable {

    public final Dialog dialog;

    public DelayedDismissRunnable(Main_Daily1 main_daily1, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Any exception from dismiss is printed and swallowed, so running this task never
        // propagates it.
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
