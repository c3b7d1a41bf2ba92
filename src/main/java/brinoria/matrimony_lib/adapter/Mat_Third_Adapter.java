/*
 * Builds a fragment pager whose page count follows the shared static list
 * Mat_Viewed_by_me_profile.profileIds and whose pages are full-view fragments made from an index.
 * Callers refresh it through notifyDataChanged after that list changes.
 */
package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

public class Mat_Third_Adapter extends FragmentStatePagerAdapter {

    public Mat_Third_Adapter(FragmentManager fm, int behaviour) {
        super(fm, behaviour);
    }

    @Override
    public int getCount() {
        // Uses the full size, minus exactly one when any entry equals "no": ["x","no"] gives 1,
        // and three entries with two "no" gives 2.
        int i = Mat_Viewed_by_me_profile.profileIds.size();
        if (Mat_Viewed_by_me_profile.profileIds.contains("no")) {
            for (int j = 0; j < Mat_Viewed_by_me_profile.profileIds.size(); j++) {
                if (Mat_Viewed_by_me_profile.profileIds.get(j).equals("no")) {
                    i = Mat_Viewed_by_me_profile.profileIds.size() - 1;
                }
            }
        }
        return i;
    }

    @Override
    public Fragment getItem(int position) {
        return Mat_Third_full_view_fragment.newInstance(position);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

}
