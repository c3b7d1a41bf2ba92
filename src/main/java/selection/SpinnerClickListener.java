/*
 * A tap first calls the activity's resetFilters with its gender layout, then has FilterSections
 * show the gender choices; nothing is requested here.
 */
package selection;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The "personal" section: the genders to choose from (no request).
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public SpinnerClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetFilters(activity.genderLay);
        filter.FilterSections.showGenders(activity);
    }
}
