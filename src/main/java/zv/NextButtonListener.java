/*
 * Click handler that empties the job search box through the activity's binding.
 */
package zv;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * The box's clear mark: the typed text goes.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final Job_Search_Activity activity;
    public final int id;

    public NextButtonListener(Job_Search_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Setting "" fires the box's text watchers just like a typed edit.
        activity.binding.edSearch.setText("");
    }
}
