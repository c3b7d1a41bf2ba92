/*
 * Handles a failed interest request for a Mat_View_pro_by_me_adapter row: the VolleyError is
 * logged, both interest views become clickable again so the user can retry, and the loading dialog
 * is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener that re-enables the interest buttons of a Mat_View_pro_by_me_adapter item.
 */
public final class ViewProfileByMeErrorListener2 implements Response.ErrorListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public ViewProfileByMeErrorListener2(Mat_View_pro_by_me_adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        // Must be non-null; it is dismissed unconditionally, after the views are restored, so the
        // row is usable as soon as the dialog closes.
        progressDialog.dismiss();
    }
}
