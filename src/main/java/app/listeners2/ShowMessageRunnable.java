/*
 * Shows a centered toast on task.outer, the Preview_progi screen that owns the given FeedbackTask.
 * As a Runnable, it can be posted to run later.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Preview_progi;

public class ShowMessageRunnable implements Runnable {
    private final Preview_progi.FeedbackTask task;

    public ShowMessageRunnable(Preview_progi.FeedbackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(task.outer, "புகார் அனுப்பப்பட்டது.");
    }
}
