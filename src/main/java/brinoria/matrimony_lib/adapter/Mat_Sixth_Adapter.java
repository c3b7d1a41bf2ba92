package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;

import g.n.b.q_2;
import g.n.b.v_2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

/**
 * Pager of full-view fragments for Mat_Interest_profile.profileIds. Each page receives only its
 * position.
 */
public class Mat_Sixth_Adapter extends v_2 {

    public Mat_Sixth_Adapter(q_2 fm, int behaviour) {
        super(fm, behaviour);
    }

    @Override
    public int getCount() {
        // One or more "no" entries lower the count by exactly one. For example, [a, b, no] gives
        // 2, and [a, no, no] also gives 2.
        int i = Mat_Interest_profile.profileIds.size();
        if (Mat_Interest_profile.profileIds.contains("no")) {
            for (int j = 0; j < Mat_Interest_profile.profileIds.size(); j++) {
                if (Mat_Interest_profile.profileIds.get(j).equals("no")) {
                    i = Mat_Interest_profile.profileIds.size() - 1;
                }
            }
        }
        return i;
    }

    @Override
    public Fragment getItem(int position) {
        return Mat_Sixth_full_view_fragment.newInstance(position);
    }


    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

}
