/*
 * Volley error handler built with a favourites row holder and a progress dialog. On failure it
 * passes the error to StringUtils.printStringObject, makes the holder's intrest and line_intrest
 * views clickable again, and dismisses the dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

public final class FavoriteErrorListener2 implements com.android.volley.Response.ErrorListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public FavoriteErrorListener2(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        Objects.requireNonNull(holder);
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Only the interest views are touched here. The favourite views keep whatever clickable
        // state they had.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);

        // Dismissal comes after the views are unlocked, so a null dialog throws only once the row
        // is usable again.
        progressDialog.dismiss();

    }
}
