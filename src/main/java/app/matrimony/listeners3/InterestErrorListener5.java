/*
 * Volley error callback bound to a row of the interest list. It logs the error, re-enables the
 * row's favourite icon and its container and dismisses the progress dialog. No shared list is
 * changed, so the row's state stays as before.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestErrorListener5 implements Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestErrorListener5(Mat_Interest_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_Interest_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        System.out.println("rrrr " + error);
        // The favourite controls are restored, not the interest ones, and both the icon and its
        // layout are set.
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
        progressDialog.dismiss();
    }
}
