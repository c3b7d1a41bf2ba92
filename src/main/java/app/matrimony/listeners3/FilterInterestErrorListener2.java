/*
 * Volley error callback for an interest request made from a filtered-results row. It logs the
 * error, restores clickability on the row's interest star and its wrapper layout, and closes the
 * progress dialog that was passed in alongside the holder.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import app.util.StringUtils;

public final class FilterInterestErrorListener2 implements Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public FilterInterestErrorListener2(Mat_Filter_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Re-enabling both the icon and its layout lets either one start a new attempt after the
        // failure.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }
}
