/*
 * Turns a Volley string reply from the job view screen into a toast. The progress indicator is
 * hidden first, then the reply's message field is shown, with a fixed notice when the text is not
 * JSON.
 */
package callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import registry.AppRegistry;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** A row's status came: the loading dialog goes and the server's message shows. */
public final class ResultCallback implements Response.Listener<String> {
    public final Employer_Dynamic_Job_View activity;

    public ResultCallback(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        AppRegistry.hideProgress(activity);
        try {
            // optString gives an empty string when the reply has no message key, so the toast then
            // has no text.
            AppUtils.toast_center(activity, new JSONObject(response).optString("message"), 3);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Could not read the server's reply. Please try again.", 3);
        }
    }
}
