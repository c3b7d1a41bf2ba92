package app.matrimony.listeners;

import android.app.ProgressDialog;

public final class ReportProfileCancelListener implements p.a.d.p_2.a_2 {

    public final ProgressDialog progressDialog;

    public ReportProfileCancelListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        System.out.println("rrrr " + error);
        progressDialog.cancel();
    }
}
