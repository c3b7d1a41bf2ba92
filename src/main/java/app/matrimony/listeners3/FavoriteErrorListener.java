/*
 * Handles a failed favourite-toggle request for a favourites-list row: it logs the error, makes
 * the row's two favourite views clickable again so the user can retry, and closes the loading
 * dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Error listener for favorite toggle in FavAdapter.
 */
public final class FavoriteErrorListener implements Response.ErrorListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public FavoriteErrorListener(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,
                System.out);

        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        // cancel() dismisses the dialog and also fires its cancel listener, if one is set; the
        // dialog must be non-null.
        progressDialog.cancel();
    }
}
