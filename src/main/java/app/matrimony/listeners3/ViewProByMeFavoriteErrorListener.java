/*
 * Volley error callback for a favourite toggle in the viewed-by-me list. It logs the error,
 * re-enables the row's favourite icon and its container and cancels the progress dialog. No list
 * is changed, so the row's favourite state remains as it was.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewProByMeFavoriteErrorListener implements Response.ErrorListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public ViewProByMeFavoriteErrorListener(Mat_View_pro_by_me_adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_View_pro_by_me_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        System.out.println("rrrr " + error);
        // The icon and its enclosing layout can both take the click, so both are re-enabled.
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
        progressDialog.cancel();
    }
}
