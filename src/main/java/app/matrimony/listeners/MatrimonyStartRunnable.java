package app.matrimony.listeners;

import android.content.Intent;

import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_Matrimony;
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
        if (!activity.sp.getString(activity, "otp_verify").equals("yes")) {
            intent = new Intent(activity, Mat_Mobile_Number.class);
        } else if (!activity.sp.getString(activity, "profile_verify").equals("yes")) {
            intent = new Intent(activity, Mat_Registration_New.class);
        } else {
            intent = new Intent(activity, Mat_Match_List.class);
            intent.putExtra("screen", activity.go_to);
            intent.putExtra("user_id", activity.user_id);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
