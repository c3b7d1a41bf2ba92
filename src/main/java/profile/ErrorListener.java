package profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/** A profile request that failed (0 fetch, 1 save, 2 delete): the loader closes and a note shows. */
public final class ErrorListener implements Response.ErrorListener {
    public final Profile_View_Activity activity;
    public final int id;

    public ErrorListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoadingDialog();
        AppUtils.toast_center(activity, "Please check your internet connection", 1);
    }
}
