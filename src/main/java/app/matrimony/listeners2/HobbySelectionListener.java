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
        StringBuilder sb2 = new StringBuilder();
        SparseBooleanArray checkedItemPositions = mat_Step_three_fragment.listView1.getCheckedItemPositions();
        for (int i2 = 0; i2 < checkedItemPositions.size(); i2++) {
            // Only positions held in the SparseBooleanArray are visited. A checked id is added
            // once, and an unchecked one is removed.
            if (checkedItemPositions.get(checkedItemPositions.keyAt(i2))) {
                if (!Mat_Step_three_fragment.hod_inter.contains(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(i2)))) {
                    Mat_Step_three_fragment.hod_inter.add(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(i2)));
                    System.out.println(Mat_Step_three_fragment.hod_inter + "------- temp ");
                }
            } else {
                Mat_Step_three_fragment.hod_inter.remove(mat_Step_three_fragment.temp_id.get(checkedItemPositions.keyAt(i2)));
            }
        }
        String separator = "";
        // Ids are 1-based, so id i reads data_list.get(i - 1). For example, ids 1 and 3 over [A,
        // B, C] give "A, C".
        for (int i3 = 0; i3 <= mat_Step_three_fragment.data_list.size(); i3++) {
            if (Mat_Step_three_fragment.hod_inter.contains(Integer.valueOf(i3))) {
                sb2.append(separator);
                sb2.append(mat_Step_three_fragment.data_list.get(i3 - 1));
                separator = ", ";
            }
            System.out.println(" ------ppppp ss " + sb2);
        }
        Mat_Step_three_fragment.hobby_interests.setText(sb2);
    }
}
