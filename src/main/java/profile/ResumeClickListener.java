package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The delete button of the profile: after a yes, the server drops the profile and the screen wipes
 * the stored one.
 */
public final class ResumeClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public ResumeClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage("Delete your profile?");
        builder.setNegativeButton("No", null);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            java.util.HashMap<String, Object> map = new java.util.HashMap<>();
            map.put("action", "delete_profile");
            activity.showLoadingDialog();
            app.paging.RequestManager.getInstance(activity).addToRequestQueue(
                    new ProfileUpdateRequest(activity, map, new ResponseListener(activity, 2), new ErrorListener(activity, 2)));
        });
        builder.show();
    }
}
