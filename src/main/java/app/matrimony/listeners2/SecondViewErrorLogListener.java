package app.matrimony.listeners2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that prints the error and dismisses the progress dialog the request was started
 * with.
 */
public final class SecondViewErrorLogListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public SecondViewErrorLogListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
        progressDialog.dismiss();
    }
}
