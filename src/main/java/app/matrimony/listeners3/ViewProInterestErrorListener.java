/*
 * On a failed interest request from a viewed-profiles row, logs the error, re-enables the row's
 * interest icon and its container, and dismisses the progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewProInterestErrorListener implements com.android.volley.Response.ErrorListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public ViewProInterestErrorListener(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog progressDialog) {
        this.holder = holder;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Only the interest controls are restored; the favourite views of the same holder are left
        // as they are.
        this.holder.intrest.setClickable(true);
        this.holder.line_intrest.setClickable(true);
        // The dialog passed in at construction is closed after the views are restored.
        this.dialog.dismiss();
    }
}
