/*
 * Picks the first screen after launch from two stored flags and replaces the current activity with
 * it. If otp_verify is not yes it opens mobile-number entry. If otp_verify is yes but
 * profile_verify is not, it opens registration. With both set to yes it opens the match list and
 * passes the activity's goTo and userId as the screen and user_id extras.
 */
package app.matrimony.listeners;

import android.content.Intent;

import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Mat_Mobile_Number;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class MatrimonyStartRunnable implements Runnable
{
    public final Mat_Matrimony activity;

    public MatrimonyStartRunnable(Mat_Matrimony activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Mat_Matrimony activity = this.activity;
        Intent intent;
        if (!Mat_Matrimony.prefs.getString(activity, "otp_verify").equals("yes")) {
            intent = new Intent(activity, Mat_Mobile_Number.class);
        } else if (!Mat_Matrimony.prefs.getString(activity, "profile_verify").equals("yes")) {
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
