package filter;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The location section: the districts (with their job counts) are asked for.
 */
public final class LocationClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public LocationClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSelectedLocation(1);
        filter.FilterSections.openSection(activity, activity.locationLay, "get_dist_count");
    }
}
