package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The add button of the skills (0): the skills open to pick from; the PG degree field of the
 * qualification dialog (1): the PG degrees open.
 */
public final class PgClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public PgClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.showFilterDialog("Skills", activity.skillItems, activity.selectedSkills, "SKILL");
        } else {
            activity.showFilterDialog("PG degree", activity.pgDegreeItems, new java.util.ArrayList<>(), "PG_DEGREE");
        }
    }
}
