/*
 * Maps its id to an order number for applySortOrder along with its sheet. Id 0 gives 2, and any
 * other id gives 6.
 */
package en;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The filter sheet's "oldest" (0, order 2) and "this week" (1, order 6) cards.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;
    public final BottomSheetDialog dialog;
    /**
     * Any value other than 0 acts the same as 1.
     */
    public final int id;

    public OptionClickListener(Job_lib_JobsMainActivity activity, BottomSheetDialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;

    }

    @Override
    public void onClick(View view) {
        activity.applySortOrder(id == 0 ? 2 : 6, dialog);
    }
}
