package my;

import brinoria.tamilcalender.SplashScreen;

/** A failed database move: the splash goes on to the home all the same. */
public class MatrimonyResultHandler {
    public final SplashScreen activity;

    public MatrimonyResultHandler(SplashScreen activity) {
        this.activity = activity;
    }

    public void onError(Throwable error) {
        error.printStackTrace();
        activity.openHome();
    }
}
