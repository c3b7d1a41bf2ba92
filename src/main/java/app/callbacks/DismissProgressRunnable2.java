/*
 * Runnable that closes the progress dialog held statically in CalendarUtils, if one exists; the
 * DownloadTask argument is not stored.
 */
package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.App_search_Activity1;

public class DismissProgressRunnable2 implements Runnable {


    public DismissProgressRunnable2(App_search_Activity1.DownloadTask task) {
    }

    @Override
    public void run() {
        Dialog downloadDialog = CalendarUtils.progressDialog;
        // The null check skips the call when no progress dialog is currently held.
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }
}
