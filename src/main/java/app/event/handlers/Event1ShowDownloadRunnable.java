/*
 * Runnable that calls down_info with 1 on the outer activity of the given upload task when it
 * runs.
 */
package app.event.handlers;

import today.event.Main_Add_Event1;

public class Event1ShowDownloadRunnable implements Runnable {

    public final Main_Add_Event1.UploadEventTask owner;

    public Event1ShowDownloadRunnable(Main_Add_Event1.UploadEventTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.down_info(1);
    }
}
