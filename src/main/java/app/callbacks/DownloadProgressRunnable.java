/*
 * Runnable that pushes one snapshot of a download into the shared progress views: the bar's
 * position, a "Downloaded x/ y" status line, the same sizes as the bar's text, and the speed as
 * its bottom text. Each view is checked for null, so views that are not present are skipped.
 */
package app.callbacks;

import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;

/**
 * Updates the download progress view and the download state text.
 */
public class DownloadProgressRunnable implements Runnable {

    public final long downloadedBytes;
    public final int totalBytes;
    public final long downloadSpeed;

    public DownloadProgressRunnable(Main_open_new.DownloadTask task, long downloadedBytes, int totalBytes, long downloadSpeed) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.downloadSpeed = downloadSpeed;
    }

    @Override
    public void run() {
        if (CalendarUtils.downloadProgress != null) {
            // downloadedBytes and downloadSpeed are narrowed to int, so the displayed values
            // assume amounts below Integer.MAX_VALUE, like the int maximum that
            // ArcProgressMaxUpdater sets.
            CalendarUtils.downloadProgress.setProgress((int) downloadedBytes);
        }

        if (CalendarUtils.downloadStateView != null) {
            CalendarUtils.downloadStateView.setText("Downloaded " + CalendarUtils.formatFileSize((int) downloadedBytes) + "/ " + CalendarUtils.formatFileSize(totalBytes));
        }

        if (CalendarUtils.downloadProgress != null) {
            CalendarUtils.downloadProgress.setText(
                    CalendarUtils.formatFileSize((int) downloadedBytes) + "/ " + CalendarUtils.formatFileSize(totalBytes));
            CalendarUtils.downloadProgress.setBottomText(StringUtils.newBuilderFrom("").append(CalendarUtils.formatSpeed((int) downloadSpeed)).toString());
        }
    }
}
