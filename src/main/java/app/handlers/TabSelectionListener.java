/*
 * Tab listener that asks the task's activity to show the content for a newly selected tab. Leaving
 * or reselecting a tab does nothing.
 */
package app.handlers;

import com.google.android.material.tabs.TabLayout;

import grocery_store.Common_Tab_Activity;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final Common_Tab_Activity.SpinnerStatusTask tabOwner;

    public TabSelectionListener(Common_Tab_Activity.SpinnerStatusTask owner) {
        this.tabOwner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is read from the static tabLayout rather than from the tab argument, so
        // that layout must be the one this listener is registered on.
        this.tabOwner.activity.showTab(Common_Tab_Activity.tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
