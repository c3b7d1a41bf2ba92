/*
 * Volley error callback for a request that shows a progress dialog. It hands the error and that
 * dialog to StringUtils.printAndDismiss and does nothing else.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import app.util.StringUtils;

public final class InterestErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public InterestErrorListener(ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printAndDismiss("rrrr ", volleyError,System.out, this.progressDialog);
    }
}
