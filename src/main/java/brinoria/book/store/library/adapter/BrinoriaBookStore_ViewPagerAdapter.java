/*
 * Supplies the fragments for a tabbed ViewPager: position 0 is the home fragment and positions 1
 * to 5 are category fragments, each created with a different list key.
 */
package brinoria.book.store.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import brinoria.book.store.library.fragment.BrinoriaBookStore_CategoryFragment;
import brinoria.book.store.library.fragment.BrinoriaBookStore_HomeFragment;

public class BrinoriaBookStore_ViewPagerAdapter extends FragmentPagerAdapter {
    public int mNumOfTabs;

    public BrinoriaBookStore_ViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment; the
        // other loaded fragments are held at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {


        switch (position) {

            case 0:
                return BrinoriaBookStore_HomeFragment.newInstance();
            case 1:
                return BrinoriaBookStore_CategoryFragment.newInstance("get_category");
            case 2:
                return BrinoriaBookStore_CategoryFragment.newInstance("newarrivals");
            case 3:
                return BrinoriaBookStore_CategoryFragment.newInstance("offer_zone_head");
            case 4:
                return BrinoriaBookStore_CategoryFragment.newInstance("get_author");
            case 5:
                return BrinoriaBookStore_CategoryFragment.newInstance("get_publisher");


            // Positions past 5 get null, so an mNumOfTabs above 6 would ask for a page that has no
            // fragment.
            default:
                return null;
        }


    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
