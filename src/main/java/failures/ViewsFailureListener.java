/*
 * A task failure listener that, whatever the exception, hides the results list and shows the
 * no-results text in its place.
 */
package failures;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed place search: the results list hides and the no-results text shows. */
public final class ViewsFailureListener implements OnFailureListener {
    private final RecyclerView resultsView;
    private final TextView noResultsView;

    public ViewsFailureListener(RecyclerView resultsView, TextView noResultsView) {
        this.resultsView = resultsView;
        this.noResultsView = noResultsView;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is never looked at, so every failure looks like an empty search.
        resultsView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
    }
}
