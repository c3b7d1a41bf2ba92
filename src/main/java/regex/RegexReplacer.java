package regex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

/** The profile's choice lists could not be had: the lists stay empty and the error is logged. */
public final class RegexReplacer implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.Companion.log("ProfileOptions", String.valueOf(error));
    }
}
