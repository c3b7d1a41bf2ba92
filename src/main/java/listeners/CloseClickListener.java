package listeners;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity_Swipe;

/**
 * The swipe screen's back arrow: it steps back as the back key does.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Dynamic_Job_List_Activity_Swipe activity;
    public final int id;

    public CloseClickListener(Dynamic_Job_List_Activity_Swipe activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
