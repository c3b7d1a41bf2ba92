/*
 * Error callback for a network request. It passes a log prefix, the VolleyError, standard output
 * and the stored progress dialog to StringUtils.printAndDismiss. The dialog is the only state it
 * holds.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorLogListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        int i = Mat_Interest_by_me_full_view_fragment.DEFAULT_POS;
        app.util.StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
