/*
 * Carries one progress snapshot of a download: bytes downloaded, total bytes and speed. When run,
 * it shows the snapshot in CalendarUtils' static progress dialog and download-state text view,
 * skipping either one that is null.
 */
package app.callbacks;

import brinoria.tamilcalender.App_search_Activity1;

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

    public DownloadProgressRunnable2(App_search_Activity1.DownloadTask task, long downloaded, int total, long speed) {
        this.downloaded = downloaded;
        this.total = total;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (CalendarUtils.progressDialog != null) {
            // Downloaded bytes and speed are cast to int here, so the shown values are limited to
            // the int range.
            CalendarUtils.progressDialog.setProgress((int) downloaded);
            // The message reads as downloaded, then "/ ", then total, then two spaces and the
            // speed, each passed through a CalendarUtils formatter.
            CalendarUtils.progressDialog.setMessage(CalendarUtils.formatFileSize((int) downloaded) + "/ " + CalendarUtils.formatFileSize(total) + "  " + CalendarUtils.formatSpeed((int) speed));
        }
        if (CalendarUtils.downloadStateView != null) {
            CalendarUtils.downloadStateView.setText("Downloaded " + CalendarUtils.formatFileSize((int) downloaded) + "/ " + CalendarUtils.formatFileSize(total));
        }
    }
}
