package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Exit" in the drawer: the home closes as back on its first tab does.
 */
public final class AppExitClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public AppExitClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        activity.binding.navigationDrawer.homeViewpager.setCurrentItem(0);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
