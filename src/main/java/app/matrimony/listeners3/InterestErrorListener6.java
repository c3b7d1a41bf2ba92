/*
 * Volley error handler for Mat_Interest_Adapter rows. On failure it passes the error to
 * StringUtils.printStringObject, then makes the holder's favirates and line_favirotes views
 * clickable again and dismisses the dialog it was built with.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestErrorListener6 implements com.android.volley.Response.ErrorListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestErrorListener6(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Mat_Interest_Adapter.MovieHolder holder = this.holder;
        ProgressDialog dialog = this.dialog;
        // A null holder throws here, before any view is unlocked or the dialog closed.
        Objects.requireNonNull(holder);
        StringUtils.printStringObject("rrrr ", error, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        // Dismissal is the last step, so a null dialog throws only after the views are usable.
        dialog.dismiss();
    }
}
