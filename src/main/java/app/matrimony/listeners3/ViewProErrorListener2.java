/*
 * Handles a failed request from a Mat_View_pro_adapter row. It logs the VolleyError, re-enables
 * the row's interest controls, and then dismisses the given progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewProErrorListener2 implements Response.ErrorListener
{
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override 
    public final void onErrorResponse(final VolleyError volleyError) {
        final Mat_View_pro_adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        // With a null holder this throws first, so the dialog stays on screen.
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }

    public ViewProErrorListener2(final Mat_View_pro_adapter.MovieHolder holder, final ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
