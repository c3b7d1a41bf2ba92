/*
 * Reads the page count from Mat_Viewed_profile.profileIds on every call and builds each page from
 * its position alone. The pager needs notifyDataChanged after that list changes.
 */
package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

/**
 * Pages over Mat_Viewed_profile.profileIds and creates one full-view fragment per position.
 */
public class Mat_Second_Adapter extends FragmentStatePagerAdapter {

    /**
     * NumOfTabs is ignored; only the current fragment is resumed.
     */
    public Mat_Second_Adapter(FragmentManager fm, int NumOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Size of the list, less one when a "no" marker is present. For example, ["5","6","no"]
        // gives 2, and several "no" entries still subtract only one.
        int pos = Mat_Viewed_profile.profileIds.size();
        if (Mat_Viewed_profile.profileIds.contains("no")) {
            for (int i = 0; i < Mat_Viewed_profile.profileIds.size(); i++) {
                if (Mat_Viewed_profile.profileIds.get(i).equals("no")) {
                    pos = Mat_Viewed_profile.profileIds.size() - 1;
                }
            }
        }
        return pos;
    }

    @Override
    public Fragment getItem(int position) {
        return Mat_Second_full_view_fragment.newInstance(position);
    }
}
