/*
 * Links a TabLayout to a ViewPager2 in one direction: only a newly selected tab acts, and leaving
 * or reselecting a tab changes nothing.
 */
package utils;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** A chosen weekday tab (MainPanchagam) turns the pager to its page. */
public class PageTabListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 pager;

    public PageTabListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's index is used directly as the page index, so tabs and pages must be in the
        // same order.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
