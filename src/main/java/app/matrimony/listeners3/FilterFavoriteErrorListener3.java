/*
 * Volley error handler for Mat_Filter_Adapter rows. It passes the error to
 * StringUtils.printStringObject, makes the holder's favirates and line_favirotes views clickable
 * again so the row can be tapped anew, and dismisses the progress dialog it was built with.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

public final class FilterFavoriteErrorListener3 implements com.android.volley.Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public FilterFavoriteErrorListener3(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mat_Filter_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        // A null holder throws here, before any view or the dialog is touched.
        Objects.requireNonNull(holder);
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);

        progressDialog.dismiss();

    }
}
