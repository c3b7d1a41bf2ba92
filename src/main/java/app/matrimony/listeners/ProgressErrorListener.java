/*
 * Cancels a request's progress dialog when that request fails and prints the Volley error;
 * NotesSendClickListener pairs it with its note request.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class ProgressErrorListener
implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog progress;

    public ProgressErrorListener(ProgressDialog progressDialog) {
        this.progress = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ProgressDialog progressDialog = this.progress;
        int noFlag = Mat_Intrest_Activity.NO_FLAG;
        System.out.println("rrrr " + volleyError);
        // Unlike dismiss, cancel also fires any cancel listener set on the dialog.
        progressDialog.cancel();
    }
}
