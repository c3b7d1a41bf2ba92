/*
 * Drawer item that closes the drawer and then opens the saved-notifications screen.
 */
package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Notifications" in the drawer: the saved notifications open.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public NotificationClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // The drawer is closed first, so it is shut when the user comes back.
        activity.startActivity(new android.content.Intent(activity, brinoria.jobs.career.jobslibrary.Activity.NotificationActivity.class));
    }
}
