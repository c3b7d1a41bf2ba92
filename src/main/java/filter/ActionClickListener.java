package filter;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The filter button (0): the jobs of the chosen values open in the job list; the retry card (1) asks for the job types again.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;
    public final int id;

    public ActionClickListener(Job_lib_Job_Filter_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 1) {
            ((android.app.Dialog) view.getTag()).dismiss();
            activity.fetchData("getjobtype", "");
            return;
        }
        filter.FilterSections.applyFilter(activity);
    }
}
