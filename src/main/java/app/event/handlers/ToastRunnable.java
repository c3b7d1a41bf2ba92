/*
 * Runnable that shows a fixed Tamil message as a centered toast on the insert task's outer
 * activity when it runs.
 */
package app.event.handlers;

import app.callbacks.CalendarUtils;
import today.event.Main_Add_Event;

public class ToastRunnable implements Runnable {

    public final Main_Add_Event.InsertEventTask owner;

    public ToastRunnable(Main_Add_Event.InsertEventTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.outer, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
