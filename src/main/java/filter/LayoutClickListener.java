/*
 * Click handler for two job filter sections, chosen by the constructor id; each branch opens its
 * section through FilterSections.openSection with the request key that section needs.
 */
package filter;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The qualification section (0) asks for the qualifications; the experience section (1) for the experience bands.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;
    public final int id;

    public LayoutClickListener(Job_lib_Job_Filter_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Any id other than 0 takes the experience branch. Only that branch sets a selected flag
        // before opening; the qualification branch opens without changing one.
        if (id == 0) {
            filter.FilterSections.openSection(activity, activity.qualificationLay, "getqualification");
        } else {
            activity.setSelectedExperience(1);
            filter.FilterSections.openSection(activity, activity.experienceLay, "getexperience");
        }
    }
}
