/*
 * Runnable that calls down_info with 0 on the outer activity of the given upload task when it
 * runs.
 */
package app.event.handlers;

import today.event.Main_Add_Event1;

public class Event1HideDownloadRunnable implements Runnable {

    public final Main_Add_Event1.UploadEventTask owner;

    public Event1HideDownloadRunnable(Main_Add_Event1.UploadEventTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.down_info(0);
    }
}
