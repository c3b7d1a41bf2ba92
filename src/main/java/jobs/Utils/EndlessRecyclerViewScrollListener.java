/*
 * Watches a RecyclerView's scrolling and asks the subclass for the next page once the last visible
 * item comes within a threshold of the end of the list. onScrolled finds the last visible position
 * for whichever of the three layout managers was given. It clears the loading flag when the item
 * count has grown past the count recorded earlier. It then calls onLoadMore with the next page
 * number and sets loading again. All paging state sits in static fields, so every instance shares
 * it, and resetState puts it back to the starting page for a new list.
 */
package jobs.Utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Incremented before onLoadMore is called, so with a starting index of 0 the first request is
     * for page 1.
     */
    public static int currentPage = 0;
    /**
     * Starts true so that the first scroll that sees a non-empty list only records its count
     * instead of loading at once.
     */
    public static boolean loading = true;
    /**
     * Item count seen when loading was last cleared; a larger count means the requested page has
     * arrived.
     */
    public static int previousTotalItemCount = 0;
    public static int startingPageIndex = 0;
    // Items left below the last visible one before the next page is requested
    public static int visibleThreshold = 5;
    private static final int BASE_VISIBLE_THRESHOLD = 5;
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * The threshold is scaled by span count, e.g. 3 spans give 5 * 3 = 15; being static, this
     * changes it for every instance.
     */
    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = BASE_VISIBLE_THRESHOLD * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = BASE_VISIBLE_THRESHOLD * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest per-span position, e.g. {7, 9, 8} gives 9; an empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Stays 0 if the layout manager is none of the three handled types.
        int lastVisibleItemPosition = 0;
        int totalItemCount = mLayoutManager.getItemCount();
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
            // Passing null lets the layout manager allocate the array, with one last position per
            // span.
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        // The previous load finished once the item count has grown
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: last visible 16, threshold 5, total 20, so 21 > 20 and the next page is
        // requested.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Set after the callback so later scrolls make no further requests until the item
            // count grows again.
            loading = true;
        }
    }

    /**
     * Zeroing the recorded count lets the first non-empty list clear loading again.
     */
    public static void resetState() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }
}
