package en;

import android.view.View;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import utils.CommonUtils;
import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * "Filter" in the footer: the placement filter screen opens (by name; it answers "not available" while that screen is not installed).
 */
public final class FilterOpenClickListener implements View.OnClickListener {
    public final Job_lib_JobsMainActivity activity;

    public FilterOpenClickListener(Job_lib_JobsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent().setClassName(activity, "brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity"));
        } catch (ActivityNotFoundException e) {
            CommonUtils.INSTANCE.MY_TOAST_CENTER(activity, "Not available", 1);
        }
    }
}
