/*
 * Click handler that finishes Job_Search_Activity, closing the search screen.
 */
package zv;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * The toolbar's back arrow: the search closes.
 */
public final class NavigationListener implements View.OnClickListener {
    public final Job_Search_Activity activity;
    public final int id;

    public NavigationListener(Job_Search_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // finish ends the activity, so the screen beneath it shows again.
        activity.finish();
    }
}
