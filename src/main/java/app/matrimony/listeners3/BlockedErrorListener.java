package app.matrimony.listeners3;

import android.app.ProgressDialog;

/**
 * Holds only the progress dialog, which is passed along with the error.
 */
public final class BlockedErrorListener implements p.a.d.p_2.a_2 {
    public final ProgressDialog dialog;

    public BlockedErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(p.a.d.u_2 volleyError) {
        p.a.c.a.a_2.V("rrrr ", volleyError, System.out, this.dialog);
    }
}
