package actions;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The applied-jobs card of the profile: the list of the jobs the employee applied for opens.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public MenuClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("action", "applied_jobs");
        // the list's title, which it reads from "name"
        params.put("name", "Applied jobs");
        params.put("employee_id", activity.getPrefs().getString(activity, "employee_id"));
        activity.startActivity(new android.content.Intent(activity,
                brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity.class).putExtra("hashMap", params));
    }
}
