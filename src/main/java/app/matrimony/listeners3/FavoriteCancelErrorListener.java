/*
 * Handles a failed Volley request started from a favourites row. It logs the error, makes the
 * row's favourite icon and its surrounding layout clickable again so the user can tap once more,
 * and closes the progress dialog shown during the request.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

public final class FavoriteCancelErrorListener implements Response.ErrorListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", error, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog before
        // closing it.
        progressDialog.cancel();
    }

    public FavoriteCancelErrorListener(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }
}
