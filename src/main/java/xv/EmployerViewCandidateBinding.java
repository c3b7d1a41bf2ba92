/*
 * Finds the candidate list layout's views once, after inflating the layout against a given parent.
 * The other bindings here inflate with no parent; this inflate takes one, so the root's layout
 * attributes are resolved against it. It still does not attach the root, so the caller adds it.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's employer_view_candidate layout (the candidates of the employer's jobs). */
public final class EmployerViewCandidateBinding {
    public final View root;
    /**
     * Kept as plain Views, so callers can set visibility or listeners on them without a cast.
     */
    public final View allLayout, refreshLayout, backIcon, icon4Retry;
    public final SwipeRefreshLayout noRefreshLayout;
    public final RecyclerView jobsList;
    public final ShimmerFrameLayout shimmerlay;

    EmployerViewCandidateBinding(View root) {
        this.root = root;
        allLayout = root.findViewById(R.id.allLayout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        backIcon = root.findViewById(R.id.backIcon);
        icon4Retry = root.findViewById(R.id.icon4Retry);
        noRefreshLayout = root.findViewById(R.id.noRefreshLayout);
        jobsList = root.findViewById(R.id.jobsList);
        shimmerlay = root.findViewById(R.id.shimmerlay);
    }

    /**
     * With attachToRoot false, the returned root is not yet inside parent. parent may be null, and
     * then the root's layout attributes go unused.
     */
    public static EmployerViewCandidateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new EmployerViewCandidateBinding(inflater.inflate(R.layout.employer_view_candidate, parent, false));
    }
}
