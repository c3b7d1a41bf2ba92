/*
 * Volley error callback that prints the error and then cancels the progress dialog it was built
 * with. The waiting indicator therefore closes when the request fails.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;

public final class DeleteAccountErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DeleteAccountErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError arg0) {
        ProgressDialog progressDialog = this.progressDialog;
        System.out.println("rrrr " + arg0);
        progressDialog.cancel();
    }
}
