package app.matrimony.listeners2;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the request ProfileLoadDialogListener sends: it logs the error and dismisses
 * the progress dialog that request was started with, so the spinner does not stay up.
 */
public final class FourthViewErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public FourthViewErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int c = Mat_Fourth_full_view_fragment.DEFAULT_VALUE;
        System.out.println("rrrr " + error);
        progressDialog.dismiss();
    }
}
