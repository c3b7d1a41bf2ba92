/*
 * Volley error handler bound to one ProgressDialog. On failure it passes the error, System.out and
 * that dialog together to StringUtils.printAndDismiss, so printing and dialog handling happen in
 * one call.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;


import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProgressErrorListener3 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressErrorListener3(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printAndDismiss("rrrr ", volleyError, System.out, progressDialog);
    }
}
