/*
 * Inflates the jodhidar layout and finds its toolbar, title, pull-to-refresh wrapper and question
 * list once, so the screen works through these fields. The private constructor leaves inflate as
 * the only way to build one.
 */
package qy;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.tamilcalender.R;

/** The views of jodhidar (JodhidarAnswer): toolbar with its title, and the pull-to-refresh question list. */
public final class JodhidarBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView title;
    public final SwipeRefreshLayout swipeRefresh;
    public final ListView list;

    private JodhidarBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        list = root.findViewById(R.id.list);
    }

    public static JodhidarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent, so the caller must add root; the views found are
        // null for any id the layout lacks.
        return new JodhidarBinding((LinearLayout) inflater.inflate(R.layout.jodhidar, parent, false));
    }
}
