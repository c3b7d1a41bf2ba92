package tasks;

import brinoria.tamilcalender.AudioPlay;

/** Starts the sound player's second bell shake (posted 50 ms after the first). */
public final class ActivityTask implements Runnable {
    public final AudioPlay activity;

    public ActivityTask(AudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getBinding().icNotifications1.startAnimation(activity.shakeAnimationSecond);
    }
}
