/*
 * Removes one selected item when its chip's close mark is tapped, using the index held in the
 * view's tag. The item is taken out of selectList. In the dialog list, every row gets the new
 * selection count and the matching row is marked not shown. The same row is also unmarked in the
 * activity's skill items. Then the chips are rebuilt and the dialog list is redrawn.
 */
package profile;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;
import z8.ChipItemBinding;

/**
 * A chip's close mark in a profile choice dialog: that pick (its index is the mark's tag) is
 * dropped, and the chips and the list are shown again.
 */
public final class ChipRemoveListener implements View.OnClickListener {
    public final ArrayList<HashMap<String, String>> selectList;
    public final ChipItemBinding chipBinding;
    public final ArrayList<HashMap<String, String>> list;
    public final boolean limitChips;
    public final Profile_View_Activity activity;
    public final Job_lib_FlexboxLayout layout;

    public ChipRemoveListener(ArrayList<HashMap<String, String>> selectList, ChipItemBinding chipBinding, ArrayList<HashMap<String, String>> list,
                              boolean limitChips, Profile_View_Activity activity, Job_lib_FlexboxLayout layout) {
        this.selectList = selectList;
        this.chipBinding = chipBinding;
        this.list = list;
        this.limitChips = limitChips;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. An index past the end skips the removal, but the chips are
        // still rebuilt from the current picks.
        int index = (Integer) view.getTag();
        if (index < selectList.size()) {
            String id = selectList.remove(index).get("id");
            for (HashMap<String, String> item : list) {
                // Ids are compared as strings. String.valueOf turns a missing id into "null",
                // which never equals a null removed id.
                if (String.valueOf(item.get("id")).equals(id)) {
                    item.put("is_shown", "0");
                }
                // The count is written on every row, not only the matched one. For example, going
                // from three picks to two sets select_count "2" on each row.
                item.put("select_count", String.valueOf(selectList.size()));
            }
            for (HashMap<String, Object> item : activity.skillAdapterItems) {
                if (String.valueOf(item.get("id")).equals(id)) {
                    item.put("is_shown", "0");
                }
            }
        }
        // The layout is emptied first, so it ends up holding only the chips that addSelectedChips
        // adds.
        layout.removeAllViews();
        activity.addSelectedChips(layout, list, selectList, limitChips);
        if (activity.filterBinding.filterRecycler.getAdapter() != null) {
            activity.filterBinding.filterRecycler.getAdapter().notifyDataSetChanged();
        }
    }
}
