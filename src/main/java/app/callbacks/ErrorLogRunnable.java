/*
 * Runnable that shows a centered toast with "ERRORRR : " followed by the stored exception's string
 * form, using the owning download task's outer activity context.
 */
package app.callbacks;

import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;

public class ErrorLogRunnable implements Runnable {
    public final Exception error;
    public final Main_open_new.DownloadTask owner;

    public ErrorLogRunnable(Main_open_new.DownloadTask task, Exception error) {
        this.owner = task;
        this.error = error;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.outer.activityContext, StringUtils.newBuilderFrom("ERRORRR : ").append(this.error).toString());
    }
}
