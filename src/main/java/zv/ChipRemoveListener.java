/*
 * Click handler for a chip's close mark in the job list's filter dialog. It reads the choice's
 * index from the clicked view's tag and removes that entry from the shared chosen list. It then
 * clears the flexbox and has Dynamic_Job_List_Activity.populateChips rebuild the chips from the
 * options and the remaining choices. Last, it redraws the dialog's option list so it shows the
 * change.
 */
package zv;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;
import z8.ChipItemBinding;

/**
 * A chip's close mark: that choice (its index in the chosen list is the mark's tag) is dropped
 * and the chips and the dialog's list are shown again.
 */
public final class ChipRemoveListener implements View.OnClickListener {
    /**
     * The chosen list is shared with the activity, so a removal here changes what every holder of
     * this list sees.
     */
    public final ArrayList<HashMap<String, String>> selectList;
    public final ChipItemBinding chipBinding;
    public final ArrayList<HashMap<String, String>> list;
    public final boolean showMore;
    public final Dynamic_Job_List_Activity activity;
    public final Job_lib_FlexboxLayout layout;
    public final String field;
    public final String name;

    public ChipRemoveListener(ArrayList<HashMap<String, String>> selectList, ChipItemBinding chipBinding, ArrayList<HashMap<String, String>> list,
                              boolean showMore, Dynamic_Job_List_Activity activity, Job_lib_FlexboxLayout layout, String field, String name) {
        this.selectList = selectList;
        this.chipBinding = chipBinding;
        this.list = list;
        this.showMore = showMore;
        this.activity = activity;
        this.layout = layout;
        this.field = field;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. A missing tag throws a NullPointerException on unboxing, and
        // a tag of another type throws a ClassCastException.
        int index = (Integer) view.getTag();
        // Guards a stale index. With a chosen list of [A, B] and a tag of 2, nothing is removed,
        // yet the chips are still rebuilt. A negative tag would still throw.
        if (index < selectList.size()) {
            selectList.remove(index);
        }
        // Cleared first because populateChips is then called on this same layout to lay out every
        // chip again from scratch.
        layout.removeAllViews();
        activity.populateChips(layout, list, selectList, showMore, field, name);
        // The dialog's recycler may have no adapter yet, hence the null check before redrawing.
        if (activity.dialogLayoutBinding.filterRecycler.getAdapter() != null) {
            activity.dialogLayoutBinding.filterRecycler.getAdapter().notifyDataSetChanged();
        }
    }
}
