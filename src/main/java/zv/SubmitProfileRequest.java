/*
 * Builds the form fields for the profile submission and passes them to ApiRequest with the
 * caller's listeners. The values map is copied in first; then action and mobile1 are set, so they
 * replace any keys of the same name that came from the map.
 */
package zv;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employee.activity.Register_Activity;
import requests.ApiRequest;

/** The sign-up's profile to the jobs API ("register_profile"): every page's values, for the verified mobile number. */
public final class SubmitProfileRequest extends ApiRequest {
    public SubmitProfileRequest(Register_Activity activity, HashMap<String, Object> values,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(activity, values), listener, errorListener);
    }

    static Map<String, String> params(Register_Activity activity, HashMap<String, Object> values) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Every value becomes text through String.valueOf, so a null value is sent as the word
            // "null" and a number as its digits.
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        params.put("action", "register_profile");
        // The mobile number is read from the stored preferences, with the activity as context, and
        // not from the values map.
        params.put("mobile1", new PreferenceStore().getString(activity, "mobile1"));
        return params;
    }
}
