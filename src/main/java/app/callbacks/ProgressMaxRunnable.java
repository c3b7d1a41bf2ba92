package app.callbacks;

import brinoria.tamilcalender.App_search_Activity;

public class ProgressMaxRunnable implements Runnable {
    public final int max;

    public ProgressMaxRunnable(App_search_Activity.FileDownloadTask task, int max) {
        this.max = max;
    }

    @Override
    public void run() {
        // The shared progress view is static and can be null; then nothing is set.
        if (CalendarUtils.downloadProgress != null) {
            CalendarUtils.downloadProgress.setMax(max);
        }
    }
}
