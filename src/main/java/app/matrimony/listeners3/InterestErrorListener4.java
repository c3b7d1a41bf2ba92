/*
 * Handles a failed interest request for a row in the interests list by logging the VolleyError,
 * making both interest views clickable again so the action can be retried, and dismissing the
 * loading dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for interest requests in InterestAdapter.
 */
public final class InterestErrorListener4 implements Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public InterestErrorListener4(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);

        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        // The dialog must be non-null; it is dismissed only after the views are re-enabled.
        progressDialog.dismiss();
    }
}
