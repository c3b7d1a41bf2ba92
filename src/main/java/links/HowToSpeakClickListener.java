/*
 * Closes the drawer, then passes the "HOW_TO_SPEAK" action to the home screen's handleAction,
 * which is where the spoken help is handled.
 */
package links;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "How to speak" in the drawer: the spoken help plays.
 */
public final class HowToSpeakClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public HowToSpeakClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // handleAction always takes a map of values, so an empty one is passed because this drawer
        // entry has none.
        activity.handleAction(new java.util.HashMap<>(), "HOW_TO_SPEAK", view);
    }
}
