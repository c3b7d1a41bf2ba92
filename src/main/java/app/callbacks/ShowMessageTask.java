/*
 * Runnable that shows the given message as a centred toast in the activity of its
 * RestoreBackupTask. Joining with "" turns a null message into the text "null".
 */
package app.callbacks;

import brinoria.tamilcalender.Noti_Mark;

public class ShowMessageTask implements Runnable {
    public final Noti_Mark.RestoreBackupTask owner;
    public final String message;

    public ShowMessageTask(Noti_Mark.RestoreBackupTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.owner.activity, "" + this.message);
    }
}
