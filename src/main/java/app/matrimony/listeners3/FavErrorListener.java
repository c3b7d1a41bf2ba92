/*
 * Error callback for favourites-list interest requests. It logs the Volley error, makes the row's
 * intrest and line_intrest views clickable again after FavClickListener locked them, and dismisses
 * the shared progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;

public final class FavErrorListener implements Response.ErrorListener {
    public final Mat_Fav_Adapter.MovieHolder holder;

    public final ProgressDialog progressDialog;

    public FavErrorListener(Mat_Fav_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Without this step the row would stay unresponsive after a failed request.
        this.holder.intrest.setClickable(true);
        this.holder.line_intrest.setClickable(true);
        this.progressDialog.dismiss();
    }
}
