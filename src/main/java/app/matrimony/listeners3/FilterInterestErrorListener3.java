/*
 * Handles a failed interest-toggle request for a filter-results row: the error is logged, the
 * row's two interest views become clickable again so the request can be retried, and the loading
 * dialog is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for interest toggle in FilterAdapter.
 */
public final class FilterInterestErrorListener3 implements Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public FilterInterestErrorListener3(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);

        // Both views are restored together; leaving either disabled would block retrying from that
        // view.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        progressDialog.dismiss();
    }
}
