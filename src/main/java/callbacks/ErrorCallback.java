package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

/** A failed jobs request is only logged; nothing is retried. */
public class ErrorCallback implements Response.ErrorListener {
    public final int id;

    public ErrorCallback(int id) {
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.Companion.log("request_error" + id, String.valueOf(error));
    }
}
