package search;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;

/**
 * "Search" beside the box: exactly what was typed is searched (as the employee search does).
 */
public final class JobSearchClickListener implements View.OnClickListener {
    public final Job_lib_Job_Search_Activity activity;

    public JobSearchClickListener(Job_lib_Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchJobs(activity.edSearch.getText().toString(), 2);
    }
}
