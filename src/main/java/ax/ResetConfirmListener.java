package ax;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;

/** The reset dialog's "yes": every partner preference goes back to no preference. */
public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final Mat_Partnerprefrence activity;
    public final int id;

    public ResetConfirmListener(Mat_Partnerprefrence activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.savePartnerPrefs(activity);
    }
}
