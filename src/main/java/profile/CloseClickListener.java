package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The back arrow of the profile: leaves as the back key does.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public CloseClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
