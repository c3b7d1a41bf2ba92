/*
 * Runnable that shows the stored message as a centered toast, using the outer context of the
 * restore task it was built for.
 */
package app.callbacks;

import app.util.StringUtils;
import brinoria.tamilcalender.Noti_Mark;

public class ToastMessageRunnable implements Runnable {
    public final String message;
    public final Noti_Mark.RestoreLocalTask owner;

    public ToastMessageRunnable(Noti_Mark.RestoreLocalTask task, String message) {
        this.owner = task;
        this.message = message;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.outer, StringUtils.newBuilderFrom("").append(this.message).toString());
    }
}
