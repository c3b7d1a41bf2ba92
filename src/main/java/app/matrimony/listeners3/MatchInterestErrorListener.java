/*
 * Volley error handler for a request from a matched-profile row. It prints the error, re-enables
 * the row's interest icon and its layout, and dismisses the progress dialog, taking the same steps
 * as MatchInterestErrorHandler.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchInterestErrorListener implements Response.ErrorListener {
    public final brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public MatchInterestErrorListener(brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        System.out.println("rrrr " + volleyError);
        // These controls are made clickable here whatever state they were in, so the user can tap
        // again after the failure.
        movieHolder.intrest.setClickable(true);
        movieHolder.line_intrest.setClickable(true);
        progressDialog.dismiss();
    }
}
