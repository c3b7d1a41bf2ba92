/*
 * Reads the page count from Mat_Favirates_profile.favoriteIds on every call and builds each page
 * from its position alone. The fragment list therefore has to hold its final contents before
 * notifyDataChanged refreshes the pager.
 */
package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

/**
 * Pages over Mat_Favirates_profile.favoriteIds and creates one full-view fragment per position.
 */
public class Mat_Fourth_Adapter extends FragmentStatePagerAdapter {

    /**
     * NumOfTabs is ignored; only the current fragment is resumed.
     */
    public Mat_Fourth_Adapter(FragmentManager fm, int NumOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Size of the list, less one when a "no" marker is present. For example, ["4","no"] gives
        // 1, and a list holding only "no" gives zero pages.
        int pos = Mat_Favirates_profile.favoriteIds.size();
        if (Mat_Favirates_profile.favoriteIds.contains("no")) {
            for (int i = 0; i < Mat_Favirates_profile.favoriteIds.size(); i++) {
                if (Mat_Favirates_profile.favoriteIds.get(i).equals("no")) {
                    pos = Mat_Favirates_profile.favoriteIds.size() - 1;
                }
            }
        }
        return pos;
    }

    @Override
    public Fragment getItem(final int position) {
        // Each page gets only its position; the fragment looks up its own data.
        return Mat_Fourth_full_view_fragment.newInstance(position);
    }
}
