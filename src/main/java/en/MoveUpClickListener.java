package en;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The move-up button: the list goes back to its top.
 */
public final class MoveUpClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public MoveUpClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recyclerView.scrollToPosition(0);
    }
}
