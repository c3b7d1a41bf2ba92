/*
 * Shows a fixed HTML explanation of the job filter through CommonUtils' info dialog on every tap
 * of the icon. The text is marked up bold at font size 2.
 */
package info;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The info icon: how the filter works.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public InfoClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        utils.CommonUtils.INSTANCE.showInfoDialog(activity, "<b><font size=2>Choose from each section (personal, job type, skills, location, category, work mode, qualification, experience), then tap the filter button to see the matching jobs.</font></b>");
    }
}
