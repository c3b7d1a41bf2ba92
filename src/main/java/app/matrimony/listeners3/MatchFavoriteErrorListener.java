/*
 * Handles a failed request for a matches-list row: it logs the VolleyError, makes both of the
 * row's interest views clickable again so the user can retry, and dismisses the loading dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for interest requests in MatchAdapter.
 */
public final class MatchFavoriteErrorListener implements Response.ErrorListener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public MatchFavoriteErrorListener(Mat_Match_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        // Called unconditionally after the views are restored, so the dialog must be non-null.
        progressDialog.dismiss();
    }
}
