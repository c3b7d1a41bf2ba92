/*
 * Calls showFilterDialog on the list screen when the footer's Sort is tapped, and does nothing
 * else.
 */
package en;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * "Sort" in the footer: the order sheet opens.
 */
public final class SortSheetClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public SortSheetClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFilterDialog();
    }
}
