/*
 * A tap asks the drawer to close, then calls the activity's handleAction with a new empty map, the
 * SEARCH_BY_ID key and the tapped view.
 */
package search;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Search by job ID" in the drawer: the job-ID dialog opens.
 */
public final class SearchIdClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public SearchIdClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.handleAction(new java.util.HashMap<>(), "SEARCH_BY_ID", view);
    }
}
