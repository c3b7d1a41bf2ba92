package profile;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import app.callbacks.PreferenceStore;
import requests.ApiRequest;

/**
 * The profile form to the jobs API: its fields as given (action "update_profile" unless the map
 * names another), for the signed-up employee.
 */
public final class ProfileUpdateRequest extends ApiRequest {
    public ProfileUpdateRequest(Context activity, HashMap<String, Object> map,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(activity, map), listener, errorListener);
    }

    static Map<String, String> params(Context activity, HashMap<String, Object> map) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (!params.containsKey("action")) {
            params.put("action", "update_profile");
        }
        params.put("employee_id", new PreferenceStore().getString(activity, "employee_id"));
        return params;
    }
}
