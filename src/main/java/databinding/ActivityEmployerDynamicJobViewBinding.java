/*
 * Wraps one inflated employer_dynamic_job_view tree: the constructor finds each child view once by
 * id and keeps it in a public final field. setMap then stores the given map and copies its texts
 * into the title and the nav button. Call setMap before getMap, which returns null until then.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's employer_dynamic_job_view layout (the employer's page of a job or a candidate): setMap shows the page's title and its bottom button. */
public final class ActivityEmployerDynamicJobViewBinding {
    public final View root;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final LinearLayout container;
    public final TextView title;
    public final TextView navButton;
    public final ImageView callIcon;
    public final ImageView icon2;
    public final View reportButton;
    public final View linkButton;
    /**
     * Holds the map from the last setMap call and is null before the first call.
     */
    private HashMap<String, String> map;

    ActivityEmployerDynamicJobViewBinding(View root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        container = root.findViewById(R.id.container);
        title = root.findViewById(R.id.title);
        navButton = root.findViewById(R.id.navButton);
        callIcon = root.findViewById(R.id.callIcon);
        icon2 = root.findViewById(R.id.icon2);
        reportButton = root.findViewById(R.id.reportButton);
        linkButton = root.findViewById(R.id.linkButton);
    }

    /**
     * Same as inflate(inflater, null), so the root gets no layout params from a parent.
     */
    public static ActivityEmployerDynamicJobViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    public static ActivityEmployerDynamicJobViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add
        // root to a container itself.
        return new ActivityEmployerDynamicJobViewBinding(inflater.inflate(R.layout.employer_dynamic_job_view, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
        // The map must be non-null, and a missing key shows as empty text through text().
        title.setText(text(map, "title"));
        navButton.setText(text(map, "navtitle"));
        // Only the exact string "1" shows the button. "true", "01" or a missing key set GONE,
        // which also frees the button's layout space.
        navButton.setVisibility("1".equals(map.get("navvisible")) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns "" instead of null, so a map with no "title" key clears the title view.
     */
    static String text(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
