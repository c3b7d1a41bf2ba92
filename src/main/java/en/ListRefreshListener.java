/*
 * Clears whichever list currentMode shows, jobs or groups, and resets its load offset to 0. It
 * then reloads through loadInitialData, changing the activity's shared fields directly.
 */
package en;


import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * A pull on the list reloads the current list from its first page.
 */
public final class ListRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final Job_lib_JobsMainActivity activity;

    public ListRefreshListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The pull spinner is hidden at once, not when the reload ends.
        activity.swipeRefreshLayout.setRefreshing(false);
        if (activity.currentMode == activity.MODE_JOBS) {
            activity.jobs.clear();
            activity.jobLoadOffset = 0;
            // The adapter is told right away so the emptied list is drawn before new data arrives.
            activity.jobListAdapter.notifyDataSetChanged();
        } else {
            activity.groupJobs.clear();
            activity.groupLoadOffset = 0;
            activity.jobGroupListAdapter.notifyDataSetChanged();
        }
        // Set before the reload so PaginationScrollListener, which returns early while loading is
        // true, asks for no extra page meanwhile.
        activity.loading = true;
        activity.loadInitialData();
    }
}
