/*
 * When run, sets CalendarUtils' shared progress dialog to the bytes received so far, counted in KB
 * to match the KB maximum set from the file length.
 */
package helpers;

import android.app.ProgressDialog;

import app.callbacks.CalendarUtils;

/** Moves the download's progress dialog on to the bytes received so far. */
public class DownloadProgressUpdate implements Runnable {
    public final long total;
    public final int fileLength;
    public final long count;
    public final int id;

    public DownloadProgressUpdate(long total, int fileLength, long count, int id) {
        this.total = total;
        this.fileLength = fileLength;
        this.count = count;
        this.id = id;
    }

    @Override
    public void run() {
        if (CalendarUtils.progressDialog instanceof ProgressDialog) {
            // Integer division drops a partial KB, so 5,000 bytes shows as 4. The instanceof check
            // also skips a null dialog.
            CalendarUtils.progressDialog.setProgress((int) (total / 1024));
        }
    }
}
