package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

import app.util.StringUtils;

public final class FilterFragmentErrorListener implements Response.ErrorListener {

    /**
     * The progress dialog the request was started with; the error is logged and the dialog
     * dismissed, so the spinner does not stay up.
     */
    public final ProgressDialog progressDialog;

    public FilterFragmentErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);

    }
}
