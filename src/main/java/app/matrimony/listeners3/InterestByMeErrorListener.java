/*
 * On a failed request from an interest-by-me row, logs the error, re-enables the row's favourite
 * icon and its container, and dismisses the progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class InterestByMeErrorListener implements com.android.volley.Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestByMeErrorListener(Mat_Interest_by_me_Adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The error is only logged; no toast or retry is started here, so the row simply becomes
        // usable again.
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        this.holder.favirates.setClickable(true);
        this.holder.line_favirotes.setClickable(true);
        // The dialog is closed directly here, not through the helper used by BlockedErrorListener.
        this.dialog.dismiss();
    }
}
