package en;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * Asks for the next page when the list is scrolled to its last rows and no page is pending.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final Job_lib_JobsMainActivity activity;

    public PaginationScrollListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.loading) {
            return;
        }
        int last = activity.layoutManager.findLastVisibleItemPosition();
        if (last >= activity.layoutManager.getItemCount() - 1) {
            activity.onLoadMore();
        }
    }
}
