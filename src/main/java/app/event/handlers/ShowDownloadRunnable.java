/*
 * Runnable that calls down_info with 1 on the insert task's outer activity when it runs.
 */
package app.event.handlers;

import today.event.Main_Add_Event;

public class ShowDownloadRunnable implements Runnable {
    public final Main_Add_Event.InsertEventTask owner;

    public ShowDownloadRunnable(Main_Add_Event.InsertEventTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.down_info(1);
    }
}
