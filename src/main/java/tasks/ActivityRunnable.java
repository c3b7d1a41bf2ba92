package tasks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.SplashScreenNew;

/** Runs when the newer launch screen's pause is over: the home opens and the launch screen closes. */
public final class ActivityRunnable implements Runnable {
    public final SplashScreenNew activity;

    public ActivityRunnable(SplashScreenNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, Main_open_new.class));
        activity.finish();
    }
}
