package app.matrimony.listeners2;

import android.app.ProgressDialog;

import p.a.d.p_2;
import p.a.d.u_2;

public final class InterestErrorProgressListener implements p_2.a_2 {
    public final ProgressDialog progressDialog;

    public InterestErrorProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
        // Logs the error, then closes the spinner so a failed request does not leave it on screen.
        this.progressDialog.dismiss();
    }
}
