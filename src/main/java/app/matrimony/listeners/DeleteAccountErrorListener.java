package app.matrimony.listeners;

import android.app.ProgressDialog;

/**
 * Error handler that closes the progress dialog so a failed request doesn't leave it showing.
 */
public final class DeleteAccountErrorListener implements p.a.d.p_2.a_2 {
    public final ProgressDialog progressDialog;

    public DeleteAccountErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(p.a.d.u_2 arg0) {
        ProgressDialog progressDialog = this.progressDialog;
        System.out.println("rrrr " + arg0);
        // The error is printed before the dialog is cancelled.
        progressDialog.cancel();
    }
}
