/*
 * On a drawer click, it closes the navigation drawer first and then hands a fixed page address to
 * the jobs library's custom tab helper.
 */
package social;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Facebook" in the drawer: the library's page opens.
 */
public final class FacebookClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public FacebookClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        brinoria.jobs.career.jobslibrary.helper.AppUtils.custom_tabs(activity, "https://facebook.example/jobs");
    }
}
