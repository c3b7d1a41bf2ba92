package en;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * Built (dialog, activity): the retry card of the list's error sheet, which closes and leaves the
 * list. Built (activity, dialog): the filter sheet's "two days" card (order 5).
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final Job_lib_JobsMainActivity activity;
    public final boolean retry;

    public DialogDismissListener(BottomSheetDialog dialog, Job_lib_JobsMainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
        this.retry = true;
    }

    public DialogDismissListener(Job_lib_JobsMainActivity activity, BottomSheetDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.retry = false;
    }

    @Override
    public void onClick(View view) {
        if (retry) {
            dialog.dismiss();
            activity.finish();
        } else {
            activity.applySortOrder(5, dialog);
        }
    }
}
