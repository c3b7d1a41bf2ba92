/*
 * Handles the drawer's share entry. It closes the navigation drawer, then passes the APP_SHARE
 * action to the home activity's handleAction, with an empty parameter map and the tapped view.
 */
package actions;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Share" in the drawer: the app's share text goes out.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public BackClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.handleAction(new java.util.HashMap<>(), "APP_SHARE", view);
    }
}
