package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Settings" in the drawer: the profile, where the job alerts are set, opens.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public SettingsClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.handleAction(new java.util.HashMap<>(), "PROFILE", view);
    }
}
