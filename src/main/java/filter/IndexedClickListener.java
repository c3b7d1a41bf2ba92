/*
 * Click handler shared by two controls of the job filter screen, told apart by the id given when
 * it is built.
 */
package filter;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The toolbar's back (0) leaves the filter; the work-mode section (1) asks for the work modes.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;
    public final int id;

    public IndexedClickListener(Job_lib_Job_Filter_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Only 0 closes the screen; any other id, not just 1, marks the work-mode section as
        // selected and opens it with the "getworkmode" request.
        if (id == 0) {
            activity.finish();
            return;
        }
        activity.setSelectedWorkmode(1);
        filter.FilterSections.openSection(activity, activity.workmodeLay, "getworkmode");
    }
}
