/*
 * Serves fragments and their tab titles from two parallel lists, matched by index. The page count
 * follows fragmentsList, so each fragment needs a title at the same position in fragmentTitleList.
 */
package cashbook.expense.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragmentsList = new ArrayList<>();
    public final List<String> fragmentTitleList = new ArrayList<>();

    public TransactionPagerAdapter(FragmentManager fragmentManager) {
        // Mode 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return this.fragmentsList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragmentsList.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.fragmentTitleList.get(i);
    }
}
