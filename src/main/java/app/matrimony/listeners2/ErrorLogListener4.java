package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that logs the error and dismisses the progress dialog the request was started
 * with.
 */
public final class ErrorLogListener4 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorLogListener4(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error){
        app.util.StringUtils.printAndDismiss("rrrr ", error, System.out, progressDialog);

    }

}
