/*
 * Error callback that logs the error and dismisses the progress dialog it was created with. It
 * holds only that dialog, so it can be paired with any request whose progress dialog should close
 * on failure; no message is shown to the user.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchProgressErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProgressDialog progressDialog = this.progressDialog;
        int count = Mat_Match_full_view_fragment.ZERO_VALUE;
        System.out.println("rrrr " + volleyError);
        progressDialog.dismiss();

    }

    public MatchProgressErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
