package clicks;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The degree field of the qualification dialog: the chosen group's degrees open.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public FieldClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.showFilterDialog("Degree", activity.degreeItems, new java.util.ArrayList<>(), "DEGREE");
    }
}
