/*
 * Volley error handler for a request from an interest-list row. It prints the error, makes the
 * row's favourite icon and its layout clickable again, and dismisses the progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatInterestErrorListener implements Response.ErrorListener {
    public final brinoria.matrimony_lib.adapter.Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public MatInterestErrorListener(brinoria.matrimony_lib.adapter.Mat_Interest_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        brinoria.matrimony_lib.adapter.Mat_Interest_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        System.out.println("rrrr " + volleyError);
        // Only the favourite controls are restored, and the row's interest controls are left as
        // they are.
        movieHolder.favirates.setClickable(true);
        movieHolder.line_favirotes.setClickable(true);
        progressDialog.dismiss();
    }
}
