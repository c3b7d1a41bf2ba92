/*
 * Click handler on a chip that rebuilds the chip row with every chosen value of the field. It
 * takes the chip's parent as the flexbox, clears it, and calls populateChips with showMore false
 * and the activity's current options and chosen list.
 */
package zv;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;
import z8.ChipItemBinding;

/**
 * The "+N More" chip: every chosen value of the field shows as a chip.
 */
public final class InterstitialAdListener implements View.OnClickListener {
    public final ChipItemBinding chipBinding;
    public final Dynamic_Job_List_Activity activity;
    public final String field;
    public final String name;
    public final int id;

    public InterstitialAdListener(ChipItemBinding chipBinding, Dynamic_Job_List_Activity activity, String field, String name, int id) {
        this.chipBinding = chipBinding;
        this.activity = activity;
        this.field = field;
        this.name = name;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The chip must sit in a Job_lib_FlexboxLayout when clicked. A detached chip gives a null
        // parent and a NullPointerException at removeAllViews. Any other parent type throws a
        // ClassCastException.
        Job_lib_FlexboxLayout layout = (Job_lib_FlexboxLayout) chipBinding.root.getParent();
        layout.removeAllViews();
        // Reads the activity's current lists at click time instead of lists captured when the
        // listener was made, so choices made since then are shown.
        activity.populateChips(layout, activity.getFilterItems(), activity.getSelectedList(), false, field, name);
    }
}
