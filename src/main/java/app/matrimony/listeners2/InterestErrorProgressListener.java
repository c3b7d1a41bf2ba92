/*
 * Failure handler that logs the request error and dismisses the progress dialog handed to its
 * constructor.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestErrorProgressListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public InterestErrorProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
        // Only the dialog is closed. No message is shown, so the screen otherwise stays as it was.
        this.progressDialog.dismiss();
    }
}
