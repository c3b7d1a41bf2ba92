/*
 * Volley error callback for a favourite toggle in the filter list. It logs the error, makes the
 * row's favourite icon and its container clickable again and dismisses the progress dialog. No
 * shared list is touched, so the row keeps its previous favourite state.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FilterFavoriteErrorListener2 implements Response.ErrorListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public FilterFavoriteErrorListener2(Mat_Filter_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Mat_Filter_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        System.out.println("rrrr " + error);
        // Both the icon and its enclosing layout are re-enabled, since either one can take the
        // click.
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
        progressDialog.dismiss();
    }
}
