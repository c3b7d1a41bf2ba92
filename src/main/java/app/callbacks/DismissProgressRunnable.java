/*
 * Runnable that dismisses the shared CalendarUtils.downloadDialog when it is set. The task
 * argument is ignored.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.Main_open_new;

public class DismissProgressRunnable implements Runnable {

    public DismissProgressRunnable(Main_open_new.DownloadTask task) {
    }

    @Override
    public void run() {
        Dialog dialog = CalendarUtils.downloadDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
