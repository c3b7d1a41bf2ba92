/*
 * Sends the short sign-up as a jobs API request: every value is turned into text and the
 * "simple_register" action is added before the request is built.
 */
package register;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Simple_Register_Activity;
import requests.ApiRequest;

/** The short sign-up's values (personal info with the mobile number, and job districts) to the jobs API ("simple_register"). */
public final class LoadingDialogTask extends ApiRequest {
    public LoadingDialogTask(Simple_Register_Activity activity, HashMap<String, Object> values,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // params is static because Java needs the super call first, so the map must be built
        // before any instance exists.
        super(params(values), listener, errorListener);
    }

    static Map<String, String> params(HashMap<String, Object> values) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping the key.
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Put after the copy, so it replaces any "action" key the values carried.
        params.put("action", "simple_register");
        return params;
    }
}
