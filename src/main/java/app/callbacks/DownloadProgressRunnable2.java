package app.callbacks;

import brinoria.tamilcalender.App_search_Activity;

public class DownloadProgressRunnable2 implements Runnable {


    /**
     * Downloaded bytes
     */
    public final long downloaded;
    /**
     * Download speed
     */
    public final long speed;
    /**
     * Total bytes
     */
    public final int total;

    public DownloadProgressRunnable2(App_search_Activity.FileDownloadTask task, long downloaded, int total, long speed) {
        this.downloaded = downloaded;
        this.total = total;
        this.speed = speed;
    }

    /**
     * Each static view is null-checked on its own, so a missing one does not stop the others
     * updating.
     */
    @Override
    public void run() {
        if (CalendarUtils.downloadProgress != null) {
            // downloaded and speed are narrowed to int, so values above 2,147,483,647 wrap to
            // negative.
            CalendarUtils.downloadProgress.setProgress((int) downloaded);
        }
        if (CalendarUtils.downloadStateView != null) {
            CalendarUtils.downloadStateView.setText("Downloaded " + CalendarUtils.formatFileSize((int) downloaded) + "/ " + CalendarUtils.formatFileSize(total));
        }
        if (CalendarUtils.downloadProgress != null) {
            CalendarUtils.downloadProgress.setText(CalendarUtils.formatFileSize((int) downloaded) + "/ " + CalendarUtils.formatFileSize(total));
            CalendarUtils.downloadProgress.setBottomText("" + CalendarUtils.formatSpeed((int) speed));

        }
    }
}
