/*
 * Volley error handler for a favourites request that prints the error and dismisses the progress
 * dialog it was built with.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FavErrorListener3 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public FavErrorListener3(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProgressDialog progressDialog = this.progressDialog;
        Mat_SharedPreference sp = Mat_Fav_Adapter.sp;
        System.out.println("rrrr " + volleyError);
        // It holds no view holder, so closing the dialog is the only visible change after a
        // failure.
        progressDialog.dismiss();
    }
}
