/*
 * On a failed request from a matched-profile row, logs the error, makes the favourite icon and its
 * container clickable again, and dismisses the progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

public final class MatchErrorListener2 implements com.android.volley.Response.ErrorListener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public MatchErrorListener2(Mat_Match_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Both views are restored, so a failure leaves the row ready for another tap without any
        // flag change.
        this.holder.favirates.setClickable(true);
        this.holder.line_favirotes.setClickable(true);
        // The dialog is dismissed last, after the views are restored.
        this.dialog.dismiss();
    }
}
