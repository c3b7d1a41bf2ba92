package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** A pager over the pages a screen built, one a day, in their order. */
public class DayPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages;

    public DayPagerAdapter(FragmentActivity activity, List<Fragment> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
