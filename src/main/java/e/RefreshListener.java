/*
 * A ViewPager2 FragmentStateAdapter serving pages straight from a list of prebuilt fragments; the
 * page count is the list size.
 */
package e;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The panchang pager's pages: the day fragments built for it, one a date. */
public class RefreshListener extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public RefreshListener(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of building one, so position must be within 0 to
        // size-1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
