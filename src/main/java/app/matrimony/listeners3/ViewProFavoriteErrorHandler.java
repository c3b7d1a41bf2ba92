/*
 * Volley error callback for a favourite toggle in the viewed list. It logs the error, makes the
 * row's favourite icon and its container clickable again and cancels the progress dialog. No
 * shared list is changed, so the favourite state shown stays as it was.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewProFavoriteErrorHandler implements Response.ErrorListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public ViewProFavoriteErrorHandler(Mat_View_pro_adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_View_pro_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        System.out.println("rrrr " + error);
        // Restores both the icon and its layout, since either one can take the click.
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
        progressDialog.cancel();
    }
}
