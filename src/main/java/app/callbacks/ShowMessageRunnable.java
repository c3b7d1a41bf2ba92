package app.callbacks;

import brinoria.tamilcalender.Set_Fragment;
import app.util.StringUtils;

/**
 * Shows the given message as a centered toast on the settings screen.
 */
public class ShowMessageRunnable implements Runnable {
    public final Set_Fragment.RestoreWithJournalTask holder;
    public final String message;

    public ShowMessageRunnable(Set_Fragment.RestoreWithJournalTask holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        // holder.outer must be set by the time this runs. A null message is shown as the text
        // "null".
        CalendarUtils.showCenteredToast(holder.outer,
                StringUtils.newBuilderFrom("").append(message).toString());
    }
}
