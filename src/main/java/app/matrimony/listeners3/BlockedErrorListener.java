/*
 * Logs a failed Volley request under the "rrrr " tag and hands the progress dialog to a helper
 * that also receives it.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

public final class BlockedErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog dialog;

    public BlockedErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The dialog is not dismissed directly here; the helper receives it together with the
        // error and the output stream.
        app.util.StringUtils.printAndDismiss("rrrr ", volleyError, System.out, this.dialog);
    }
}
