package en;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The retry card of the no-jobs sheet ("Back to Search"): the sheet closes and the list is left.
 */
public final class EmptyRetryClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public EmptyRetryClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((com.google.android.material.bottomsheet.BottomSheetDialog) view.getTag()).dismiss();
        activity.finish();
    }
}
