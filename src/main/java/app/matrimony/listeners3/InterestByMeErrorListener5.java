/*
 * Handles a failed interest-toggle request for a Mat_Interest_by_me_Adapter row: the error is
 * logged, both of the row's interest views become clickable again so the user can retry, and the
 * loading dialog is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for interest toggle in InterestByMeAdapter.
 */
public final class InterestByMeErrorListener5 implements Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public InterestByMeErrorListener5(Mat_Interest_by_me_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);

        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        // Runs unconditionally, so a null dialog would throw after the views are re-enabled.
        progressDialog.dismiss();
    }
}
