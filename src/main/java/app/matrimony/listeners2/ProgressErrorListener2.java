/*
 * A Volley error listener that holds a ProgressDialog. On failure it passes the "rrrr " prefix,
 * the error, System.out and that dialog to StringUtils.printAndDismiss.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProgressErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressErrorListener2(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
