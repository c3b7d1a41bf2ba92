/*
 * Runnable that shows a centered toast on the download task's activity: the text "ERRORRR : "
 * followed by the exception's toString, which usually includes the class name and the message.
 */
package app.callbacks;

import app.util.StringUtils;
import brinoria.tamilcalender.App_search_Activity1;

public class ErrorToastRunnable implements Runnable {

    public final App_search_Activity1.DownloadTask task;
    public final Exception error;

    public ErrorToastRunnable(App_search_Activity1.DownloadTask task, Exception e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(task.activity, StringUtils.newBuilderFrom("ERRORRR : ").append(error).toString());

    }
}
