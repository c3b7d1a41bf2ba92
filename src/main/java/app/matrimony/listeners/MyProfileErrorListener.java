/*
 * Volley error callback for the profile screen. It passes the error and the progress dialog to
 * StringUtils.printAndDismiss, then shows the static no_data_found view, puts an error message in
 * resend and reveals the retry card on Mat_My_Profile.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.view.View;

import androidx.cardview.widget.CardView;

import brinoria.matrimony_lib.Mat_My_Profile;

import app.util.StringUtils;

public final class MyProfileErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public MyProfileErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // These static views on Mat_My_Profile must already be assigned before an error arrives,
        // or the calls below fail.
        CardView retry = Mat_My_Profile.retry;

        StringUtils.printAndDismiss("rrrr ", error, System.out, progressDialog);
        Mat_My_Profile.no_data_found.setVisibility(View.VISIBLE);
        Mat_My_Profile.resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
        retry.setVisibility(View.VISIBLE);
    }
}
