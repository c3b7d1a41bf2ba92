/*
 * Volley failure callback for the filter request. It reads the filter adapter's static sp into a
 * local, then passes the error and its progress dialog to StringUtils.printAndDismiss. There are
 * no row views to restore here, so the dialog is the only UI state it touches.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

public final class FilterErrorListener
        implements
        Response.ErrorListener {
    public final ProgressDialog dialog;

    @Override
	public final void onErrorResponse(VolleyError error) {
        ProgressDialog pd = this.dialog;
        {
            Mat_SharedPreference sharedPreference = Mat_Filter_Adapter.sp;
            StringUtils.printAndDismiss("rrrr ", error, System.out, pd);
        }
    }

    public FilterErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
