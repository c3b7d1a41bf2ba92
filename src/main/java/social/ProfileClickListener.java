/*
 * Closes the navigation drawer, then passes PROFILE, an empty parameter map and the clicked view
 * to the home activity's handleAction, which decides what opens.
 */
package social;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Profile" in the drawer: the profile opens.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public ProfileClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.handleAction(new java.util.HashMap<>(), "PROFILE", view);
    }
}
