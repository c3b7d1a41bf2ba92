/*
 * Volley request, via ApiRequest, whose form parameters are built from the activity's preferences:
 * action home_tabs plus the stored employee_id, native_district and qualification.
 */
package homedata;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;
import requests.ApiRequest;

/**
 * The home's tabs from the jobs API (action "home_tabs"), for the signed-in employee's district
 * and qualification.
 */
public final class HomeContentRequest extends ApiRequest {
    public HomeContentRequest(Dynamic_Home_Activity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(activity), listener, errorListener);
    }

    /**
     * Static because it runs inside the constructor's super call, where no instance method may be
     * called. The values are read once, when the request is built.
     */
    static Map<String, String> params(Dynamic_Home_Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "home_tabs");
        params.put("employee_id", activity.getPreferences().getString(activity, "employee_id"));
        params.put("native_district", activity.getPreferences().getString(activity, "native_district"));
        params.put("qualification", activity.getPreferences().getString(activity, "qualification"));
        return params;
    }
}
