/*
 * Volley error handler for Mat_Interest_by_me_Adapter rows. On failure it passes the error to
 * StringUtils.printStringObject, makes the holder's intrest and line_intrest views clickable again
 * so another tap can send a new request, and dismisses the progress dialog that was shown when the
 * request started.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class InterestByMeErrorListener7 implements com.android.volley.Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestByMeErrorListener7(Mat_Interest_by_me_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mat_Interest_by_me_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        // A null holder throws here, so neither the views nor the dialog are touched.
        Objects.requireNonNull(holder);
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);

        // The dialog is closed only after the views are unlocked.
        progressDialog.dismiss();

    }
}
