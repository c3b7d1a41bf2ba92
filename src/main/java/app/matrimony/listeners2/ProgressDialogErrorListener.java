/*
 * On a failed Volley request for the second full view, passes a prefix, the error, System.out and
 * the progress dialog it was built with to StringUtils.printAndDismiss.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

import app.util.StringUtils;

public final class ProgressDialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressDialogErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = Mat_Second_full_view_fragment.DEFAULT_POS;
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
