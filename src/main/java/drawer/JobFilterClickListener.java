/*
 * App-bar search button: opens the job search screen when a network is available, and otherwise
 * shows a centered toast.
 */
package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The app bar's search icon (its word "Search"): the job search page opens (online only).
 */
public final class JobFilterClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public JobFilterClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The check runs at the moment of each tap, so the screen opens only if a network is
        // available then.
        if (brinoria.jobs.career.jobslibrary.helper.AppUtils.isNetworkAvailable(activity)) {
            activity.startActivity(new android.content.Intent(activity, brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity.class));
        } else {
            brinoria.jobs.career.jobslibrary.helper.AppUtils.toast_center(activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
        }
    }
}
