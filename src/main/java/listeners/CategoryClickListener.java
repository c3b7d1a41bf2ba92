/*
 * Marks category as the job filter's active section, then asks FilterSections to open it inside
 * categoryLay using the "getjobcat" request.
 */
package listeners;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The category section: the job categories are asked for.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;

    public CategoryClickListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is set before the section opens, so the section already counts as chosen
        // when it loads.
        activity.setSelectedCategory(1);
        filter.FilterSections.openSection(activity, activity.categoryLay, "getjobcat");
    }
}
