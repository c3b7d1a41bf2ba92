/*
 * Handles the drawer's home entry: it closes the navigation drawer and turns the home view pager
 * back to its first page.
 */
package actions;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Home" in the drawer: the drawer closes on the first tab.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public HomeClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // Index 0 is the first tab, whichever tab was showing before.
        activity.binding.navigationDrawer.homeViewpager.setCurrentItem(0);
    }
}
