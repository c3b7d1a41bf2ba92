/*
 * Only groups three views the caller has already found: the root, the frame for page content and
 * the navigation drawer. Nothing is inflated or looked up here.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import brinoria.jobs.career.jobslibrary.CustomViews.CustomNavigationDrawer;

/**
 * The views of the jobs library's jobs_libs_activity_dynamic_home layout (the employee home).
 */
public final class ActivityHomeBinding {
    public final RelativeLayout root;
    public final FrameLayout frameLayout;
    public final CustomNavigationDrawer navigationDrawer;

    /**
     * Stores each argument as given, with no null checks.
     */
    public ActivityHomeBinding(RelativeLayout root, FrameLayout frameLayout, CustomNavigationDrawer navigationDrawer) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.navigationDrawer = navigationDrawer;
    }
}
