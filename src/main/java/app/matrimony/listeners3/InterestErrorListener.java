package app.matrimony.listeners3;

import android.app.ProgressDialog;

import p.a.d.u_2;
import p.a.d.p_2.a_2;

import app.util.PrintUtils;

/**
 * On request failure, logs the error and hands the progress dialog over for closing; no row state
 * is changed.
 */
public final class InterestErrorListener implements a_2 {
    public final ProgressDialog progressDialog;

    public InterestErrorListener(ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        PrintUtils.printAndDismiss("rrrr ", volleyError,System.out, this.progressDialog);
    }
}
