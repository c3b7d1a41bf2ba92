/*
 * Closes the navigation drawer and then opens the library's social page in a custom tab through
 * AppUtils.custom_tabs, using the activity the listener was built with.
 */
package menus;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Instagram" in the drawer: the library's page opens.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public DismissClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The drawer is closed first so it is already shut when the user comes back from the tab.
        activity.binding.navigationDrawer.closeDrawer();
        brinoria.jobs.career.jobslibrary.helper.AppUtils.custom_tabs(activity, "https://instagram.example/jobs");
    }
}
