/*
 * Runnable that, when run, shows the centered toast "Already posted free" on the activity held by
 * the renewal task it was given.
 */
package app.seltanex;

import app.callbacks.CalendarUtils;

import dornelor.Main_Post_ads1;

public class Post1AlreadyPostedRunnable implements Runnable {
    public final Main_Post_ads1.RenewalTask owner;

    public Post1AlreadyPostedRunnable(Main_Post_ads1.RenewalTask task) {
        owner = task;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.activity, "Already posted free");
    }
}
