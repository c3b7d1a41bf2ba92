/*
 * Pages through Mat_Blocked_profile.id_2, the same static lists the blocked-list adapter shrinks
 * on unblock. Each Mat_Blocked_full_view_fragment is built from its position alone, and
 * notifyDataChanged must follow a change to the list.
 */
package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

public class Mat_Seventh_Adapter extends FragmentStatePagerAdapter {

    /**
     * NumOfTabs is ignored; only the current fragment is resumed.
     */
    public Mat_Seventh_Adapter(FragmentManager fm, int NumOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Size of the list, less one when a "no" marker is present; for example, ["3","no"] gives
        // 1.
        int pos = Mat_Blocked_profile.id_2.size();
        if (Mat_Blocked_profile.id_2.contains("no")) {
            for (int i = 0; i < Mat_Blocked_profile.id_2.size(); i++) {
                if (Mat_Blocked_profile.id_2.get(i).equals("no")) {
                    pos = Mat_Blocked_profile.id_2.size() - 1;
                }
            }
        }
        return pos;
    }

    @Override
    public Fragment getItem(int position) {
        return Mat_Blocked_full_view_fragment.newInstance(position);
    }
}
