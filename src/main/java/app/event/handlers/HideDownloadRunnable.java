/*
 * Runnable that calls down_info with 0 on the insert task's outer activity when it runs.
 */
package app.event.handlers;

import today.event.Main_Add_Event;

public class HideDownloadRunnable implements Runnable {
    public final Main_Add_Event.InsertEventTask owner;

    public HideDownloadRunnable(Main_Add_Event.InsertEventTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.down_info(0);
    }
}
