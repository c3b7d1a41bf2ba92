package en;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The toolbar's back (0) steps back as the back key does; the order card of the empty-result sheet (1) goes back to the default order.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;
    public final int id;

    public BackClickListener(Job_lib_JobsMainActivity activity, int id) {
        this.activity = activity;
        this.id = id;

    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.onBackPressed();
        } else {
            activity.applySortOrder(3, (BottomSheetDialog) view.getTag());
        }
    }
}
