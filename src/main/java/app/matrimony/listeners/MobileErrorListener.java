/*
 * Handles a failed request from the mobile-number screen: it prints the error, makes the next
 * button clickable again and dismisses the progress dialog.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class MobileErrorListener implements com.android.volley.Response.ErrorListener {
    public final Mat_Mobile_Number activity;
    /**
     * The progress dialog created for this request; this listener closes it when the request
     * fails.
     */
    public final ProgressDialog progress;

    public MobileErrorListener(Mat_Mobile_Number mat_Mobile_Number, ProgressDialog progressDialog) {
        this.activity = mat_Mobile_Number;
        this.progress = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mat_Mobile_Number mat_Mobile_Number = this.activity;
        ProgressDialog progressDialog = this.progress;
        System.out.println("rrrr " + volleyError);
        mat_Mobile_Number.next.setClickable(true);
        progressDialog.dismiss();
    }
}
