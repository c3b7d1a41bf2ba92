package app.matrimony.listeners2;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.u_2;

/**
 * The progress dialog passed in is the one shown while the request runs.
 */
public final class ProgressErrorListener3 implements p_2.a_2 {
    public final ProgressDialog progressDialog;

    public ProgressErrorListener3(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        int c = Mat_Blocked_full_view_fragment.c;
        // Logs the error and dismisses the dialog, so the spinner does not stay up after a failed
        // request.
        StringUtils.printObjectAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
