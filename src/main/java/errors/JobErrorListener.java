/*
 * Any Volley error, whatever its cause, leads to the same sheet. The error is not read: a fixed
 * map of title, description, button texts and visibility flags is built and handed to
 * showRetryDialog.
 */
package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page could not be had: the retry sheet shows. */
public final class JobErrorListener implements Response.ErrorListener {
    public final Employer_Dynamic_Job_View activity;

    public JobErrorListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HashMap<String, Object> map = new HashMap<>();
        // The title is HTML markup, two coloured font runs inside bold, so it is meant to be
        // rendered as HTML rather than shown as plain text.
        map.put("Title", "<b><font color=#007baf>No Internet </font><font color=#ed1b26>Connection!</font></b>");
        map.put("Description", "Try again, after some time");
        // The spaces pad the button labels.
        map.put("Retry_Txt", "   Retry  ");
        map.put("Retry_Visible", 0);
        map.put("Exit_Txt", "   Exit   ");
        map.put("Exit_visible", 0);
        activity.showRetryDialog(map);
    }
}
