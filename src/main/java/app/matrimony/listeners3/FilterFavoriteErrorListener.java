/*
 * Handles a failed favourite-toggle request for a filter-results row by logging the error,
 * restoring clickability on both favourite views so the user can tap again, and dismissing the
 * loading dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for favorite toggle in FilterAdapter.
 */
public final class FilterFavoriteErrorListener implements Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public FilterFavoriteErrorListener(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        // Called unconditionally, so the listener must be built with a non-null dialog.
        progressDialog.dismiss();
    }
}
