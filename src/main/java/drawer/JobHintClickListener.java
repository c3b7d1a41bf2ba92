/*
 * Drawer item that closes the drawer and asks the home activity to run its HOW_TO_USE action.
 */
package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Job hints" in the drawer: the help videos page opens.
 */
public final class JobHintClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public JobHintClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // The action gets an empty map of parameters along with the tapped view.
        activity.handleAction(new java.util.HashMap<>(), "HOW_TO_USE", view);
    }
}
