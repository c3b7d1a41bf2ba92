/*
 * Volley error handler for a request from a viewed-profile row. It prints the error, cancels the
 * progress dialog, and makes the row's favourite icon and its layout clickable again.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewProErrorListener3 implements Response.ErrorListener {
    public final brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public ViewProErrorListener3(brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        System.out.println("rrrr " + volleyError);
        // Here the dialog is cancelled before the controls are restored, the reverse of the order
        // in the other row error handlers.
        progressDialog.cancel();
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
    }
}
