package splash;

import android.content.Intent;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.employee.activity.User_Type_Activity;

/**
 * OK on the agreement panel: with the box ticked the agreement is stored and the user picks
 * employee or employer; without it a guide points at the box.
 */
public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public ClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (!activity.getBinding().infoAgree.isChecked()) {
            activity.showGuide();
            return;
        }
        activity.getPrefs().putBoolean(activity, "SH_INFO_AGREE", true);
        activity.startActivity(new Intent(activity, User_Type_Activity.class));
        activity.finish();
    }
}
