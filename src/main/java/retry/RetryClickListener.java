package retry;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;

/**
 * The retry card of the no-internet sheet: it closes and the same list is asked for again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Job_lib_Job_Filter_Activity activity;
    public final String action;
    public final String id;

    public RetryClickListener(Job_lib_Job_Filter_Activity activity, String action, String id) {
        this.activity = activity;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        ((android.app.Dialog) view.getTag()).dismiss();
        activity.fetchData(action, id);
    }
}
