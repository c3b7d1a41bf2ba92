/*
 * Keeps a multi-choice list in step with shared state. On each item click, it rebuilds the
 * comma-separated text of all checked entries into dhosam. It also adds or removes the matching
 * temp_id values in the static active list.
 */
package app.matrimony.listeners2;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;

public final class SelectedItemClickListener implements AdapterView.OnItemClickListener {
    public final Mat_Step_two_fragment fragment;

    public SelectedItemClickListener(Mat_Step_two_fragment mat_step_two) {
        this.fragment = mat_step_two;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        int index;

        Mat_Step_two_fragment mat_step_two = this.fragment;
        StringBuilder sb = new StringBuilder();
        String separator = "";
        SparseBooleanArray checkedItemPositions = mat_step_two.listView1.getCheckedItemPositions();
        for (index = 0; index < checkedItemPositions.size(); index++) {
            // The checked-positions array can also hold positions set to false after being
            // unchecked, and those remove their id from active. For example, {0:true, 2:false,
            // 3:true} with data_list A, B, C, D gives "A, D" and drops temp_id at position 2.
            if (checkedItemPositions.get(checkedItemPositions.keyAt(index))) {
                // The contains check keeps each id in active at most once.
                if (!Mat_Step_two_fragment.active.contains(mat_step_two.temp_id.get(checkedItemPositions.keyAt(index)))) {
                    Mat_Step_two_fragment.active.add(mat_step_two.temp_id.get(checkedItemPositions.keyAt(index)));
                    System.out.println(Mat_Step_two_fragment.active + "------- temp ");
                }
                sb.append(separator);
                sb.append(mat_step_two.data_list.get(checkedItemPositions.keyAt(index)));
                // The separator is empty before the first checked entry and ", " after it, so the
                // text has no leading comma.
                separator = ", ";
            } else {
                Mat_Step_two_fragment.active.remove(mat_step_two.temp_id.get(checkedItemPositions.keyAt(index)));
            }
        }
        Mat_Step_two_fragment.dhosam.setText(sb);
    }
}
