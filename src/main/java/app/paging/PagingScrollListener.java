/*
 * Scroll listener that requests the next page of a list when the user nears its end. Each scroll
 * takes a last visible position from the layout manager and treats a rise in currentItemCount
 * above lastTotal as the end of a pending load. When no load is pending and the position is within
 * five of the count, it shows a loading view and queues a JobSearchRequest through RequestManager.
 * pageCount, lastTotal and loading are static, so every instance shares them.
 */
package app.paging;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.jobslist.JobsResponseHandler;
import app.jobslist.JobsErrorHandler;
import app.jobslist.JobSearchRequest;
import app.jobslist.JobsScrollListener;

public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Incremented before each request and never reset here, so the first request asks for page 1.
     */
    public static int pageCount;

    public RecyclerView.LayoutManager layoutManager;

    public PagingScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int currentItemCount = layoutManager.I();


        int lastVisiblePosition = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager lastVisibleItemPositions = (StaggeredGridLayoutManager) layoutManager;
            // The last visible position is the largest entry of the array from g1(null); for
            // example, [7, 9, 8] gives 9.
            int[] lastPosi = lastVisibleItemPositions.g1(null);

            for (int i = 0; i < lastPosi.length; i++)
                if (i == 0)
                    lastVisiblePosition = lastPosi[0];

                else if (lastPosi[i] > lastVisiblePosition)
                    lastVisiblePosition = lastPosi[i];
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.m1();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.m1();
        }


        // loading starts true, so no request fires until currentItemCount first exceeds lastTotal;
        // the new count is then recorded.
        if (loading) {
            if (currentItemCount > lastTotal) {
                loading = false;
                lastTotal = currentItemCount;
            }
        }


        // Example: with currentItemCount 20, position 16 gives 21 > 20 and fetches, while 15 does
        // not.
        if (!loading && lastVisiblePosition + 5 > currentItemCount) {
            int pageNumber = pageCount+=1;
            // Show the loading view and queue the request for the next page.
            JobsScrollListener listener = (JobsScrollListener) this;
            listener.host.loadingView.setVisibility(View.VISIBLE);
            JobSearchRequest request = new JobSearchRequest(listener, 1, "https://api.example/admin/api/index.php",
                    new JobsResponseHandler(listener, pageNumber, recyclerView), new JobsErrorHandler(listener),
                    pageNumber);
            RequestManager.getInstance(listener.host.getContext()).addToRequestQueue(request);
            // Set after queueing so later scrolls wait for the item count to grow instead of
            // sending duplicate requests.
            loading = true;
        }
    }

    public static int lastTotal;
    public static boolean loading = true;
}
