/*
 * Drawer click handler for the home activity. It first closes the activity's navigation drawer,
 * then starts CategoryActivity from that activity. Neither the clicked view nor the stored id
 * changes what opens.
 */
package govjobs;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Government jobs" in the drawer: the categories screen opens.
 */
public final class GovJobClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public GovJobClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.startActivity(new android.content.Intent(activity, brinoria.jobs.career.jobslibrary.Activity.CategoryActivity.class));
    }
}
