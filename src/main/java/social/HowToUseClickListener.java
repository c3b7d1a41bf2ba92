/*
 * Closes the navigation drawer, then passes HOW_TO_USE, an empty parameter map and the clicked
 * view to the home activity's handleAction, which decides what opens.
 */
package social;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "How to use" in the drawer: the help videos open.
 */
public final class HowToUseClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public HowToUseClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.handleAction(new java.util.HashMap<>(), "HOW_TO_USE", view);
    }
}
