/*
 * Error callback for a favourite request from the filter list. It logs the error, re-enables the
 * row's favirates and line_favirotes views, and dismisses the progress dialog shown while the
 * request ran.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;

public final class FilterFavErrorListener implements Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public FilterFavErrorListener(Mat_Filter_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Both the icon and its surrounding line view are re-enabled, so tapping either one works
        // again.
        this.holder.favirates.setClickable(true);
        this.holder.line_favirotes.setClickable(true);
        this.progressDialog.dismiss();
    }
}
