/*
 * Supplies the pager with one page per id in Mat_Interest_by_me_profile's static id list, less one
 * when the list contains "no". Each page is a fragment created from its position alone.
 */
package brinoria.matrimony_lib;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

public class Mat_Fifth_Adapter_view extends FragmentStatePagerAdapter {


    public Mat_Fifth_Adapter_view(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {

        // For ids [a, b, "no"] the size is 3 and the count is 2. Several "no" entries still
        // subtract only one, because each match assigns the same value.
        int more = Mat_Interest_by_me_profile.id_2.size();

        if(Mat_Interest_by_me_profile.id_2.contains("no")){
            for(int i = 0 ; i < Mat_Interest_by_me_profile.id_2.size();i++){
                if(Mat_Interest_by_me_profile.id_2.get(i).equals("no")){
                    more = Mat_Interest_by_me_profile.id_2.size() - 1;
                }
            }
        }

        return more;

    }

    @Override
    public Fragment getItem(int currentPosition) {
        // The fragment gets only the index, so the shared lists must still hold that position when
        // it is built.
        return Mat_Interest_by_me_full_view_fragment.newInstance(currentPosition);
    }


    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
