/*
 * Runs when a request tied to a row of the interest list fails. It logs the error, re-enables that
 * row's interest buttons and dismisses the progress dialog passed in.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestErrorListener7 implements Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestErrorListener7(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
        // Freeing both views lets the user retry from the same row; no list data is changed on
        // failure.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }
}
