/*
 * Closes the navigation drawer, then opens the apps page through AppUtils.custom_tabs.
 */
package links;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Our apps" in the drawer: the maker's apps page opens.
 */
public final class AppsClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public AppsClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The drawer closes first, so it is not still open when the user comes back from the page.
        activity.binding.navigationDrawer.closeDrawer();
        brinoria.jobs.career.jobslibrary.helper.AppUtils.custom_tabs(activity, "https://www.acme.example/apps.php");
    }
}
