/*
 * Hands out fragments from the given list by position, with the list kept by reference so the
 * count follows it at call time. createFragment returns the list's own instances rather than
 * building new ones.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** Pager adapter of the home's sections, in list order. */
public class MainPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public MainPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
