package en;

import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The retry card of the no-internet sheet: the sheet closes and the list loads again.
 */
public final class OfflineRetryClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public OfflineRetryClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((com.google.android.material.bottomsheet.BottomSheetDialog) view.getTag()).dismiss();
        activity.loadInitialData();
    }
}
