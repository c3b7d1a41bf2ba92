/*
 * Closes the navigation drawer, then opens the privacy policy page through AppUtils.custom_tabs.
 */
package links;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Privacy policy" in the drawer: the policy page opens.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public PrivacyClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The drawer closes first, so it is not still open when the user returns from the page.
        activity.binding.navigationDrawer.closeDrawer();
        brinoria.jobs.career.jobslibrary.helper.AppUtils.custom_tabs(activity, "https://www.acme.example/privacy.php");
    }
}
