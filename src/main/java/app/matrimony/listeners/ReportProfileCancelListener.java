/*
 * Volley error listener for the report request. It prints the error to standard output and cancels
 * the progress dialog supplied at construction.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;

public final class ReportProfileCancelListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public ReportProfileCancelListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        System.out.println("rrrr " + error);
        progressDialog.cancel();
    }
}
