/*
 * A Runnable that, when the task it holds is a Main_open_new.DownloadTask, shows a long toast with
 * the error message in that task's activity; for any other task it does nothing.
 */
package orders;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import brinoria.tamilcalender.Main_open_new;

/** Tells the user that the download failed. */
public class OrderCancelUpdater implements Runnable {
    public final AsyncTask task;
    public final Exception error;

    public OrderCancelUpdater(AsyncTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task instanceof Main_open_new.DownloadTask) {
            Context context = ((Main_open_new.DownloadTask) task).getActivity();
            // If getMessage() is null, string concatenation makes the text end in "null".
            Toast.makeText(context, "Download failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
