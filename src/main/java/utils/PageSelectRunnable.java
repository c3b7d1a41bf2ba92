package utils;

import android.app.Activity;

/**
 * After MainPanchang's pager turns to a page: its menu is built again, so "today" (refresh) shows
 * only away from today's page.
 */
public class PageSelectRunnable implements Runnable {
    private final Activity activity;

    public PageSelectRunnable(Activity activity, int todayPosition, int position) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
