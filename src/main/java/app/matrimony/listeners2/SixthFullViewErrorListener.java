/*
 * Volley error handler for a full-view request. It logs the error to standard output and dismisses
 * its progress dialog so the loading spinner goes away.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SixthFullViewErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;
    public SixthFullViewErrorListener(ProgressDialog progressDialog) { this.progressDialog = progressDialog; }
    @Override
    public final void onErrorResponse(VolleyError error){
        System.out.println("rrrr " + error);
        progressDialog.dismiss();
    }

}
