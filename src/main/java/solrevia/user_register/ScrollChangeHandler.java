package solrevia.user_register;

import io.reactivex.rxjava3.functions.Action;

import brinoria.tamilcalender.SplashScreen;

/** The splash's database move is over: on to the home. */
public class ScrollChangeHandler implements Action {
    public final SplashScreen activity;
    public final int id;

    public ScrollChangeHandler(SplashScreen activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.openHome();
    }
}
