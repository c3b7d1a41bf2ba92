package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error handler that logs the error and dismisses the progress dialog the request was
 * started with, so the spinner does not stay up.
 */
public final class BlockedErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public BlockedErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
        progressDialog.dismiss();
    }
}
