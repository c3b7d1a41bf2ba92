/*
 * Runnable that shows the centered toast "Already posted free" on the activity of the PostAdTask
 * it holds.
 */
package app.seltanex;

import app.callbacks.CalendarUtils;

import dornelor.Main_Post_ads;

public class PostAlreadyPostedRunnable implements Runnable {
    public final Main_Post_ads.PostAdTask owner;

    public PostAlreadyPostedRunnable(Main_Post_ads.PostAdTask task) {
        owner = task;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(owner.activity, "Already posted free");
    }
}
