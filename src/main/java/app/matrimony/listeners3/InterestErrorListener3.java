/*
 * Volley error callback for an interest request made from an interests-list row. It logs the
 * error, makes the row's interest icon and its wrapping layout clickable again, and closes the
 * progress dialog that was shown during the request.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import app.util.StringUtils;

public final class InterestErrorListener3 implements Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestErrorListener3(Mat_Interest_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Both views are restored so the user can retry after the failure instead of facing a
        // locked row.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }
}
