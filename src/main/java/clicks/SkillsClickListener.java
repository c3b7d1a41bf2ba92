/*
 * Hands the skills layout and the key "getskills" to FilterSections.openSection, which does the
 * opening. The listener itself holds only the activity.
 */
package clicks;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The skills section: the skills are asked for.
 */
public final class SkillsClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public SkillsClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        filter.FilterSections.openSection(activity, activity.skillsLay, "getskills");
    }
}
