package en;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The search icon (0) leaves the list for the search it came from; the retry card of the error sheet (1) does the same.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;
    public final int id;

    public ActionClickListener(Job_lib_JobsMainActivity activity, int id) {
        this.activity = activity;
        this.id = id;

    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof android.app.Dialog) {
            ((android.app.Dialog) view.getTag()).dismiss();
        }
        activity.finish();
    }
}
