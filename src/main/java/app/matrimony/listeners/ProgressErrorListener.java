package app.matrimony.listeners;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class ProgressErrorListener
implements p.a.d.p_2.a_2 {
    public final ProgressDialog progress;

    public ProgressErrorListener(ProgressDialog progressDialog) {
        this.progress = progressDialog;
    }

    /**
     * Any request failure cancels the progress dialog. The error is only logged, and the user sees
     * no message.
     */
    @Override
    public final void onErrorResponse(p.a.d.u_2 volleyError) {
        ProgressDialog progressDialog = this.progress;
        int noFlag = Mat_Intrest_Activity.NO_FLAG;
        System.out.println("rrrr " + volleyError);
        progressDialog.cancel();
    }
}
