/*
 * Builds a fragment pager whose page count follows the shared static list
 * Mat_Interest_profile.id_2 and whose pages are full-view fragments made from an index. Callers
 * must call notifyDataChanged after that list changes so the pager reads the count again.
 */
package brinoria.matrimony_lib.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

/**
 * Pager of full-view fragments for Mat_Interest_profile.id_2. Each page receives only its
 * position.
 */
public class Mat_Sixth_Adapter extends FragmentStatePagerAdapter {

    public Mat_Sixth_Adapter(FragmentManager fm, int behaviour) {
        super(fm, behaviour);
    }

    @Override
    public int getCount() {
        // Counts every entry, then drops exactly one if any entry equals "no", however many there
        // are: ["a","no","b"] gives 2, and ["no","no"] gives 1.
        int i = Mat_Interest_profile.id_2.size();
        if (Mat_Interest_profile.id_2.contains("no")) {
            for (int j = 0; j < Mat_Interest_profile.id_2.size(); j++) {
                if (Mat_Interest_profile.id_2.get(j).equals("no")) {
                    i = Mat_Interest_profile.id_2.size() - 1;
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
