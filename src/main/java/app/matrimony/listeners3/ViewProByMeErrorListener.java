/*
 * Error callback for interest requests from the profiles-viewed-by-me list. It logs the Volley
 * error, re-enables the row's intrest and line_intrest views, and dismisses the progress dialog
 * opened for the request.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;

public final class ViewProByMeErrorListener implements Response.ErrorListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;

    public final ProgressDialog progressDialog;

    public ViewProByMeErrorListener(Mat_View_pro_by_me_adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Both views are restored so that either one can be tapped again to retry.
        this.holder.intrest.setClickable(true);
        this.holder.line_intrest.setClickable(true);
        this.progressDialog.dismiss();
    }
}
