/*
 * Finds the job list screen's views once, after inflating jobs_libs_view_candidate against a given
 * parent without attaching it. It gathers the title bar, the sort bar and the filter bar. The
 * filter bar carries the active filter's name and its clear button. It also gathers a pull to
 * refresh around the list, the loading shimmer and an empty state view. Nothing here decides which
 * of the list, shimmer and empty view is visible; the screen holding the binding does that.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's job list layout (title, sort and filter bars, the list with its pull to refresh, the loading shimmer and the empty view).
 */
public final class ViewCandidateBinding {
    /**
     * Top view of the inflated layout, not yet attached to the parent given to inflate.
     */
    public final View root;
    public final TextView titleText;
    public final View titleLayout;
    public final View backButton;
    public final View sortLayout;
    public final View sortButton;
    public final View filterButton;
    public final View filterLayout;
    /**
     * A TextView so the current filter's name can be written. Its bar and the clear button are
     * plain Views.
     */
    public final TextView filterNameText;
    public final View clearFilterButton;
    public final View popularEmployerButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView jobsRecycler;
    public final ShimmerFrameLayout shimmerLayout;
    public final View emptyLayout;

    ViewCandidateBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        titleLayout = root.findViewById(R.id.titleLayout);
        backButton = root.findViewById(R.id.backButton);
        sortLayout = root.findViewById(R.id.sortLayout);
        sortButton = root.findViewById(R.id.sortButton);
        filterButton = root.findViewById(R.id.filterButton);
        filterLayout = root.findViewById(R.id.filterLayout);
        filterNameText = root.findViewById(R.id.filterNameText);
        clearFilterButton = root.findViewById(R.id.clearFilterButton);
        popularEmployerButton = root.findViewById(R.id.popularEmployerButton);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        jobsRecycler = root.findViewById(R.id.jobsRecycler);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        emptyLayout = root.findViewById(R.id.emptyLayout);
    }

    /**
     * With attachToRoot false, the root comes back detached. parent only resolves the root's
     * layout attributes and may be null.
     */
    public static ViewCandidateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ViewCandidateBinding(inflater.inflate(R.layout.jobs_libs_view_candidate, parent, false));
    }
}
