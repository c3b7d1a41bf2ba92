/*
 * Watches scrolling and asks the held activity for the next page once a downward scroll brings the
 * last row into view. It does so only if that activity is the employer job list and is not already
 * loading; for any other activity it does nothing.
 */
package iw;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_List;

/** An employer list scrolled to its last row asks for the next page, unless one is on its way. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Object activity;

    public ScrollListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward and zero moves are ignored, so the end check only runs while moving toward the
        // end.
        if (dy <= 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: with 20 rows, position 19 must be visible before a load starts; the cast
        // expects a LinearLayoutManager.
        if (manager == null || manager.findLastVisibleItemPosition() < manager.getItemCount() - 1) {
            return;
        }
        if (activity instanceof Employer_Dynamic_Job_List) {
            Employer_Dynamic_Job_List list = (Employer_Dynamic_Job_List) activity;
            if (!list.isLoadingMore()) {
                list.loadMore();
            }
        }
    }
}
