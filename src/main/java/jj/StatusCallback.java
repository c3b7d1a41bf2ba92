/*
 * Handles the string reply of a Volley request made from the employer's job list. The progress
 * indicator is hidden first, then the reply is parsed as JSON and its "message" field is shown as
 * a centred toast.
 */
package jj;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_List;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import registry.AppRegistry;

/** A job's status came: the loading dialog goes and the server's message shows. */
public final class StatusCallback implements Response.Listener<String> {
    public final Employer_Dynamic_Job_List activity;
    public final HashMap<String, Object> item;

    public StatusCallback(Employer_Dynamic_Job_List activity, HashMap<String, Object> item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        // This runs before the parse, so the indicator goes away even when the reply is not valid
        // JSON.
        AppRegistry.hideProgress(activity);
        try {
            // optString gives an empty string when "message" is absent; a reply that is not a JSON
            // object throws, and then no toast appears.
            AppUtils.toast_center(activity, new JSONObject(response).optString("message"), 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
