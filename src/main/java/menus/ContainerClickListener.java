/*
 * Opens the profile when the app bar's profile icon is tapped, by passing the "PROFILE" action to
 * Dynamic_Home_Activity.handleAction along with a new empty map and the tapped view.
 */
package menus;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The profile icon of the app bar: the profile opens.
 */
public final class ContainerClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public ContainerClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // A fresh empty map is built on each tap, so no values are carried from one tap to the
        // next.
        activity.handleAction(new java.util.HashMap<>(), "PROFILE", view);
    }
}
