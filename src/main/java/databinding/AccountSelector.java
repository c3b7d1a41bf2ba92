/*
 * Holds the views of the forum's tabbed home, all passed in through the constructor instead of
 * looked up. These are the root, the toolbar and its container, the tab strip and its container,
 * and the ViewPager2 that holds the pages.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of forum_homescreen, the forum's tabbed home (layoutType 0: the one layout it has).
 */
public final class AccountSelector {
    /**
     * Fixed at 0 for every instance, because the constructor takes no layout variant.
     */
    public final int layoutType = 0;
    public final RelativeLayout rootView;
    public final TabLayout tabLayout;
    public final RelativeLayout tablay;
    public final Toolbar toolbar;
    public final RelativeLayout toolbarlay;
    public final ViewPager2 viewPager2;

    public AccountSelector(RelativeLayout rootView, TabLayout tabLayout, RelativeLayout tablay, Toolbar toolbar,
                           RelativeLayout toolbarlay, ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tablay = tablay;
        this.toolbar = toolbar;
        this.toolbarlay = toolbarlay;
        this.viewPager2 = viewPager2;
    }
}
