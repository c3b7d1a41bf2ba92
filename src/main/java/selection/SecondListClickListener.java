/*
 * Keeps the activity's selectedIds in step with the ticks of its second list, mapping each row
 * position to an id through displayIds. A leading "Any" or "Doesn`t Matter" row works as a
 * select-all switch, and unticking any other row unticks it.
 */
package selection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import brinoria.matrimony_lib.Activity.Mat_Filter;
import helpers.ListHelper;

/**
 * A tick in the multi-choice list: the row's id joins or leaves the choice. The leading "Any" /
 * "Doesn`t Matter" row ticks or clears every row; unticking any row clears it.
 */
public final class SecondListClickListener implements AdapterView.OnItemClickListener {
    private final Mat_Filter activity;

    public SecondListClickListener(Mat_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list = activity.secondListView;
        // The tick state the list shows for this row after the tap.
        boolean checked = list.isItemChecked(position);
        Integer rowId = activity.displayIds.get(position);
        boolean catchAll = position == 0 && (ListHelper.hasItem(list, 0, "Any") || ListHelper.hasItem(list, 0, "Doesn`t Matter"));
        if (catchAll) {
            // The choice is rebuilt from scratch: ticking the catch-all row selects every
            // displayed id, its own included, and unticking it leaves the choice empty.
            activity.selectedIds.clear();
            for (int i = 0; i < activity.displayIds.size(); i++) {
                list.setItemChecked(i, checked);
                if (checked) {
                    activity.selectedIds.add(activity.displayIds.get(i));
                }
            }
            return;
        }
        if (checked) {
            if (!activity.selectedIds.contains(rowId)) {
                activity.selectedIds.add(rowId);
            }
        } else {
            // Both removals pass Integer objects, so they remove by value; id 0 is dropped along
            // with the unticked row's id.
            activity.selectedIds.remove(rowId);
            activity.selectedIds.remove(Integer.valueOf(0));
            if (ListHelper.hasItem(list, 0, "Any") || ListHelper.hasItem(list, 0, "Doesn`t Matter")) {
                list.setItemChecked(0, false);
            }
        }
    }
}
