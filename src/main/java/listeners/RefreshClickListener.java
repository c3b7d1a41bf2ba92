package listeners;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The refresh icon: every choice is cleared and the screen starts again at the personal section.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public RefreshClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        filter.FilterSections.clearChoices(activity);
        activity.genderLay.performClick();
    }
}
