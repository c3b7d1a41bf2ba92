/*
 * Marks the job mode section as selected with 1, then opens the job mode layout through
 * FilterSections with the "getjobtype" key to ask for the job types.
 */
package listeners;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The job-type section: the job types are asked for.
 */
public final class RateClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public RateClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSelectedJobMode(1);
        filter.FilterSections.openSection(activity, activity.jobModeLay, "getjobtype");
    }
}
