package app.callbacks;

import android.app.Dialog;

import brinoria.tamilcalender.App_search_Activity;

public class DismissProgressRunnable2 implements Runnable {


    public DismissProgressRunnable2(App_search_Activity.FileDownloadTask task) {
    }

    @Override
    public void run() {
        // The dialog is static and shared; it may be null if none was shown.
        Dialog downloadDialog = CalendarUtils.downloadDialog;
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }
}
