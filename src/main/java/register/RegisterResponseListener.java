package register;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.employee.activity.Simple_Register_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The jobs API's answer to the short sign-up: 3, the saved profile is stored and the screen
 * closes (a refusal is shown); 2, a failed request is shown. Either way the loader closes.
 */
public final class RegisterResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final Simple_Register_Activity activity;
    public final int id;

    public RegisterResponseListener(Simple_Register_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissFilterDialog();
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("status") && !json.optBoolean("status")) {
                AppUtils.toast_center(activity, json.optString("message"), 1);
                return;
            }
            activity.saveProfile(json);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Something went wrong, please try again", 1);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissFilterDialog();
        AppUtils.toast_center(activity, "Please check your internet connection", 1);
    }
}
