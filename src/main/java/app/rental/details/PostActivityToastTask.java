/*
 * Runnable that shows a fixed Tamil toast, centred, on the activity reached through the held
 * ActivityRef's owner field when it runs.
 */
package app.rental.details;

import app.callbacks.CalendarUtils;

import rental.Post_Activity;

public class PostActivityToastTask implements Runnable {
    public final Post_Activity.ActivityRef owner;

    public PostActivityToastTask(Post_Activity.ActivityRef activityRef) {
        this.owner = activityRef;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.owner.owner, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
    }
}
