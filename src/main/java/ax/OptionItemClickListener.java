package ax;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;

/**
 * A row of the drawer list. Country and state take one choice at once; the other lists tick and
 * untick, where the leading "Any" row and the real options exclude each other.
 */
public final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    public final Mat_Partnerprefrence activity;
    public final int id;

    public OptionItemClickListener(Mat_Partnerprefrence activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        ListView list = activity.listView1;
        if (list.getChoiceMode() != ListView.CHOICE_MODE_MULTIPLE) {
            new FilterItemClickListener(activity).onItemClick(parent, view, position, rowId);
            return;
        }
        Integer optionId = activity.getFilteredIds().get(position);
        if (!list.isItemChecked(position)) {
            activity.getCheckedIds().remove(optionId);
            return;
        }
        if (optionId == 0) {
            activity.getCheckedIds().clear();
        } else {
            activity.getCheckedIds().remove(Integer.valueOf(0));
        }
        activity.getCheckedIds().add(optionId);
        for (int i = 0; i < activity.getFilteredIds().size(); i++) {
            list.setItemChecked(i, activity.getCheckedIds().contains(activity.getFilteredIds().get(i)));
        }
    }
}
