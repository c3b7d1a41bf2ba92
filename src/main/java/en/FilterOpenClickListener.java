/*
 * Starts Job_lib_Job_Filter_Activity from the list screen with an explicit intent. The list is not
 * finished, so it stays on the back stack under the filter.
 */
package en;

import android.view.View;
import android.content.Intent;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * "Filter" in the footer: the placement filter opens.
 */
public final class FilterOpenClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public FilterOpenClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Job_lib_Job_Filter_Activity.class));
    }
}
