package profile;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import requests.ApiRequest;

/** The signed-up employee's profile from the jobs API (action "get_profile"). */
public final class ProfileFetchRequest extends ApiRequest {
    public ProfileFetchRequest(Profile_View_Activity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(activity), listener, errorListener);
    }

    static Map<String, String> params(Profile_View_Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_profile");
        params.put("employee_id", activity.getPrefs().getString(activity, "employee_id"));
        return params;
    }
}
