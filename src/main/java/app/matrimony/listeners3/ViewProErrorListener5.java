/*
 * Volley error handler for a viewed-profile request that hands the label, the error, System.out
 * and the progress dialog to printAndDismiss and does nothing more; it re-enables no row views.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewProErrorListener5 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    @Override
    public final void onErrorResponse(VolleyError error) {
        ProgressDialog progressDialog = this.progressDialog;
        Mat_SharedPreference sp = Mat_View_pro_adapter.sp;
        app.util.StringUtils.printAndDismiss("rrrr ", error, System.out, progressDialog);
    }

    public ViewProErrorListener5(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
