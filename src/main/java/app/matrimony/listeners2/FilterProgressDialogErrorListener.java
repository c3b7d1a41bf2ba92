/*
 * On a failed Volley request, hands a prefix, the error, System.out and the progress dialog given
 * at construction to StringUtils.printAndDismiss. Each instance is therefore bound to the one
 * dialog it was built with.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

import app.util.StringUtils;

public final class FilterProgressDialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public FilterProgressDialogErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
