package support;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_My_Profile;

/** My profile's retry, shown when the profile could not be loaded: loads it again. */
public final class GoRegisterListener implements View.OnClickListener {
    private final Mat_My_Profile activity;

    public GoRegisterListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt(activity, "load", 1);
        activity.imageUrls.clear();
        activity.loadProfile();
    }
}
