package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_Edit_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/** A failed submit of the profile wizard: the loader closes and the user is told; the pages keep what was entered. */
public final class ResponseListener implements Response.ErrorListener {
    public final Profile_Edit_Activity activity;
    public final int id;

    public ResponseListener(Profile_Edit_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoadingDialog();
        AppUtils.toast_center(activity, "Please check your internet connection", 1);
    }
}
