package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The add button of the job titles (0): the job titles open to pick from; the education field of the
 * qualification dialog (1): the education groups open.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public GroupClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.showFilterDialog("Job titles", activity.categoryItems, activity.selectedCategories, "JOBCAT");
        } else {
            activity.showFilterDialog("Education", activity.groupItems, new java.util.ArrayList<>(), "EDUCATION");
        }
    }
}
