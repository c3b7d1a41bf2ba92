/*
 * Looks up the employer job list's views once after inflating, and also keeps the map last passed
 * to setTitleMap. setTitleMap writes into the title view found by the constructor, so it can only
 * run on a constructed binding.
 */
package xv;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's employer_dynamic_job_list layout (the employer's job list):
 * setTitleMap shows the map's "title" on its "bgColor".
 */
public final class EmployerDynamicJobListBinding {
    public final View root;
    public final View back;
    public final TextView title;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView jobRv;
    public final ShimmerFrameLayout shimmer;

    EmployerDynamicJobListBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        jobRv = root.findViewById(R.id.jobRv);
        shimmer = root.findViewById(R.id.shimmer);
    }

    public static EmployerDynamicJobListBinding inflate(LayoutInflater inflater) {
        return new EmployerDynamicJobListBinding(inflater.inflate(R.layout.employer_dynamic_job_list, null, false));
    }

    /**
     * Null until setTitleMap is first called. getTitleMap returns that same map object, not a
     * copy.
     */
    private HashMap<String, String> titleMap;

    public HashMap<String, String> getTitleMap() {
        return titleMap;
    }

    /**
     * The map must hold "bgColor" as a colour string that Color.parseColor accepts, such as
     * "#FF5722". A missing key or a malformed string makes parseColor throw. By then the map is
     * already stored and the title text already set.
     */
    public void setTitleMap(HashMap<String, String> map) {
        titleMap = map;
        title.setText(map.get("title"));
        title.setBackgroundColor(Color.parseColor(map.get("bgColor")));
    }
}
