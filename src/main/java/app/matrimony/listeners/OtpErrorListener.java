/*
 * Volley error callback for the OTP request. It dismisses the progress dialog passed in at
 * construction, prints the error to standard output and shows a colored MaterialToast asking the
 * user to retry.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.util.StringUtils;

public final class OtpErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public OtpErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
        StringUtils.printStringObject("rrrr ", error, System.out);
        // The toast takes the dialog's own Context, so no activity reference is needed here.
        app.toast.MaterialToast.makeColoredToast(progressDialog.getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT, null, false).show();
    }
}
