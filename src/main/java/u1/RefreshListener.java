/*
 * Restarts the candidate list on pull-to-refresh: the page index goes back to 0, the loaded rows
 * are cleared and the adapter is told, then fetchCandidates loads again.
 */
package u1;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.jobs.career.jobslibrary.employer.activity.ViewCandidate_List;

/** The candidate list pulled down: it loads again from the first page. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ViewCandidate_List activity;
    public final int id;

    public RefreshListener(ViewCandidate_List activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onRefresh() {
        // The pull spinner stops at once rather than after the fetch.
        activity.getBinding().noRefreshLayout.setRefreshing(false);
        activity.setPageIndex(0);
        activity.getJobList().clear();
        activity.getJobListAdapter().notifyDataSetChanged();
        activity.fetchCandidates();
    }
}
