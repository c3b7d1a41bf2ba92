package app.matrimony.listeners2;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * On request failure, logs the error and closes the progress dialog, so it does not stay open.
 */
public final class MatchProgressErrorListener implements p_2.a_2 {
    public final ProgressDialog progressDialog;

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        ProgressDialog progressDialog = this.progressDialog;
        int count = Mat_Match_full_view_fragment.ZERO;
        System.out.println("rrrr " + volleyError);
        progressDialog.dismiss();

    }

    public MatchProgressErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
