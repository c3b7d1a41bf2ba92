package tasks;

import android.content.Intent;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_Registration_New;

/**
 * Runs after the start screen's pause for a member who has signed in: an unfinished profile
 * goes back to registration, otherwise the home opens at the screen and member the launch named.
 */
public final class SplashDelayRunnable implements Runnable {
    public final Mat_Matrimony activity;

    public SplashDelayRunnable(Mat_Matrimony activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        if (!Mat_Matrimony.prefs.getString(activity, "profile_verify").equals("yes")) {
            intent = new Intent(activity, Mat_Registration_New.class);
        } else {
            intent = new Intent(activity, Mat_Match_List.class);
            intent.putExtra("screen", activity.goTo);
            intent.putExtra("user_id", activity.userId);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
