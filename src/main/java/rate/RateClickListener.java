/*
 * Clears the job search box on a tap; the activity's edSearch must already exist when the button
 * is pressed.
 */
package rate;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;

/**
 * The search box's clear button: the typed text goes.
 */
public final class RateClickListener implements View.OnClickListener {
    public final Job_lib_Job_Search_Activity activity;

    public RateClickListener(Job_lib_Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Setting the text to empty still fires any TextWatcher attached to edSearch.
        activity.edSearch.setText("");
    }
}
