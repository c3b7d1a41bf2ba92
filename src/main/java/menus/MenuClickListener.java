/*
 * Closes the navigation drawer and then opens the library's channel in a custom tab through
 * AppUtils.custom_tabs, using the activity the listener was built with.
 */
package menus;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Telegram" in the drawer: the library's channel opens.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public MenuClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The drawer is closed before the tab opens, so the home screen shows without it on
        // return.
        activity.binding.navigationDrawer.closeDrawer();
        brinoria.jobs.career.jobslibrary.helper.AppUtils.custom_tabs(activity, "https://telegram.example/jobs");
    }
}
