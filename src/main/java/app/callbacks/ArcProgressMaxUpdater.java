/*
 * Runnable that sets the maximum of the shared download progress view to the file length given at
 * construction, and does nothing while that view is null.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_open_new;

/**
 * Sets the maximum of the download progress view.
 */
public class ArcProgressMaxUpdater implements Runnable {

    public final int fileLength;

    public ArcProgressMaxUpdater(Main_open_new.DownloadTask task, int fileLength) {
        this.fileLength = fileLength;
    }

    @Override
    public void run() {
        if (CalendarUtils.downloadProgress != null) {
            CalendarUtils.downloadProgress.setMax(fileLength);
        }
    }
}
