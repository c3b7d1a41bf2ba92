/*
 * Sends the "get_profile" action for the employee id kept in preferences and the given mobile
 * number; params builds the map before the superclass constructor receives it along with both
 * listeners.
 */
package tasks;

import android.content.Context;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import requests.ApiRequest;

/** The signed-up employee's profile for the profile wizard (action "get_profile"), by id and mobile number. */
public final class ProfileFetcher extends ApiRequest {
    public ProfileFetcher(Context context, String mobile, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params(context, mobile), listener, errorListener);
    }

    /**
     * Static because it runs inside the super call, before the object exists.
     */
    static Map<String, String> params(Context context, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_profile");
        params.put("employee_id", new PreferenceStore().getString(context, "employee_id"));
        params.put("mobile1", mobile);
        return params;
    }
}
