package zv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;

/**
 * The next batch is asked for when the list is scrolled to its last row and none is pending.
 */
public final class JobsScrollListener extends RecyclerView.OnScrollListener {
    public final Dynamic_Job_List_Activity activity;

    public JobsScrollListener(Dynamic_Job_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !activity.isLoading()
                && activity.layoutManager.findLastVisibleItemPosition() >= activity.layoutManager.getItemCount() - 1) {
            activity.loadMore();
        }
    }
}
