package app.matrimony.listeners;

import android.app.ProgressDialog;

import app.util.StringUtils;

public final class OtpErrorListener implements p.a.d.p_2.a_2 {

    public final ProgressDialog progressDialog;

    public OtpErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        progressDialog.dismiss();
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
