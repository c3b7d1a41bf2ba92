/*
 * Handles a failed Volley request started from a row of the interest list by logging the error,
 * making that row's interest icon and interest layout clickable again, and closing the progress
 * dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestErrorListener2 implements Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_Interest_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", error, System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        // dismiss() closes the dialog without running a cancel listener, which cancel() would also
        // run.
        progressDialog.dismiss();
    }

    public InterestErrorListener2(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }
}
