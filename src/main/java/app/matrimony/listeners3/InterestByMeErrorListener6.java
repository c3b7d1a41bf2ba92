/*
 * Volley error callback for an interest toggle in the interest-by-me list. It logs the error,
 * re-enables the row's interest icon and its container and dismisses the progress dialog. No list
 * is changed, so the row keeps its previous interest state.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestByMeErrorListener6 implements Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestByMeErrorListener6(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_Interest_by_me_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        System.out.println("rrrr " + error);
        // The icon and the surrounding layout both take clicks, so both are restored.
        movieHolder.intrest.setClickable(true);
        movieHolder.line_intrest.setClickable(true);
        progressDialog.dismiss();
    }
}
