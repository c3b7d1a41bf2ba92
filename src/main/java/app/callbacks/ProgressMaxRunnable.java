package app.callbacks;

import brinoria.tamilcalender.App_search_Activity1;

public class ProgressMaxRunnable implements Runnable {
    public final int max;

    public ProgressMaxRunnable(App_search_Activity1.DownloadTask task, int max) {
        this.max = max;
    }

    @Override
    public void run() {
        // The shared download dialog is static and can be null; then nothing is set.
        if (CalendarUtils.progressDialog != null) {
            CalendarUtils.progressDialog.setMax(max);
        }
    }
}
