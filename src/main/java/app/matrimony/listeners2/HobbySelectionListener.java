/*
 * On each tap in the step-three hobby list, brings the static hod_inter ids in line with the list
 * view's checked positions, then rebuilds the comma-separated hobby text. A position maps to an id
 * through temp_id, and an id maps back to its label at data_list index id minus one.
 */
package app.matrimony.listeners2;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class HobbySelectionListener implements AdapterView.OnItemClickListener {
    public final Mat_Step_three_fragment fragment;

    public HobbySelectionListener(Mat_Step_three_fragment mat_Step_three_fragment) {
        this.fragment = mat_Step_three_fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Mat_Step_three_fragment mat_Step_three_fragment = this.fragment;
        StringBuilder hobbies = new StringBuilder();
        SparseBooleanArray checkedItemPositions = mat_Step_three_fragment.listView1.getCheckedItemPositions();
        for (int index = 0; index < checkedItemPositions.size(); index++) {
            // getCheckedItemPositions can keep false entries for items that were unchecked, so
            // each key's value is tested. A checked id is added only if it is not already present,
            // and an unchecked id is removed.
            if (checkedItemPositions.get(checkedItemPositions.keyAt(index))) {
                if (!Mat_Step_three_fragment.hod_inter.contains(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(index)))) {
                    Mat_Step_three_fragment.hod_inter.add(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(index)));
                    System.out.println(Mat_Step_three_fragment.hod_inter + "------- temp ");
                }
            } else {
                Mat_Step_three_fragment.hod_inter.remove(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(index)));
            }
        }
        String separator = "";
        // The loop runs up to size inclusive, so the highest id, equal to data_list.size(), still
        // reaches its label at index size minus one. Labels come out in id order, not tap order.
        // Example: data_list [Music, Reading, Travel] with ids 3 and 1 selected gives "Music,
        // Travel".
        for (int id = 0; id <= mat_Step_three_fragment.data_list.size(); id++) {
            if (Mat_Step_three_fragment.hod_inter.contains(Integer.valueOf(id))) {
                hobbies.append(separator);
                hobbies.append(mat_Step_three_fragment.data_list.get(id - 1));
                separator = ", ";
            }
            System.out.println(" ------ppppp ss " + hobbies);
        }
        Mat_Step_three_fragment.hobby_interests.setText(hobbies);
    }
}
