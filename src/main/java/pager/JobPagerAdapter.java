/*
 * Holds a list of fragments built by the caller and shows them as ViewPager2 pages. Pages can be
 * inserted at any index, and each is identified by object identity, so inserts shift pages without
 * the pager mixing up their state.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The swipe screen's pages: the fragments added, one a job or group of jobs.
 */
public final class JobPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public JobPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Pass false when the pager should not hear of this single insert, for example before it is
     * attached. With true, the pager is told of one insert at index.
     */
    public void addFragment(int index, Fragment fragment, boolean notify) {
        fragments.add(index, fragment);
        if (notify) {
            notifyItemInserted(index);
        }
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

    @Override
    public long getItemId(int position) {
        // The id is the fragment's identity hash, so a page keeps its id when others are inserted
        // before it. containsItem must use the same hash.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
