/*
 * Closes the activity's navigation drawer through its view binding. Nothing else changes, so the
 * current page stays as it was.
 */
package clicks;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The drawer's title: the drawer closes.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public TitleClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
    }
}
