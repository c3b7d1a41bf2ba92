package app.matrimony.listeners2;

import android.app.ProgressDialog;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the error and dismisses the progress dialog the request was started with, so the spinner
 * does not stay up.
 */
public final class ErrorLogListener2 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorLogListener2(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
