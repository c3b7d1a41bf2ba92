package clicks;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The UG degree field of the qualification dialog: the UG degrees open.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public OptionClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.showFilterDialog("UG degree", activity.ugDegreeItems, new java.util.ArrayList<>(), "UG_DEGREE");
    }
}
