package splash;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Splash_Screen;

/** Runs when the launch screen's pause is over: the home opens and the launch screen closes. */
public final class SplashDelayRunnable implements Runnable {
    public final Splash_Screen activity;

    public SplashDelayRunnable(Splash_Screen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, Main_open_new.class));
        activity.finish();
    }
}
