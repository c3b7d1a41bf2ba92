package app.matrimony.listeners2;

import android.app.ProgressDialog;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Each instance is tied to one progress dialog, which is passed to the helper together with the
 * error.
 */
public final class ProgressErrorListener2 implements p_2.a_2 {
    public final ProgressDialog progressDialog;

    public ProgressErrorListener2(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        StringUtils.printErrorAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
