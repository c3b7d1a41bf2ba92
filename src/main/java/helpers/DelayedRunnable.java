package helpers;

import android.app.ProgressDialog;

import app.callbacks.CalendarUtils;

/** Gives the download's progress dialog the file's length as its maximum. */
public class DelayedRunnable implements Runnable {
    public final int fileLength;
    public final int id;

    public DelayedRunnable(int fileLength, int id) {
        this.fileLength = fileLength;
        this.id = id;
    }

    @Override
    public void run() {
        if (CalendarUtils.progressDialog instanceof ProgressDialog && fileLength > 0) {
            CalendarUtils.progressDialog.setMax(fileLength / 1024);
        }
    }
}
