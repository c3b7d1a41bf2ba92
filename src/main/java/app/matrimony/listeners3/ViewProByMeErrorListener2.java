/*
 * Handles a failed request from a Mat_View_pro_by_me_adapter row. The VolleyError is logged to
 * standard output, the row's two interest controls are made clickable again, and the progress
 * dialog passed in is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewProByMeErrorListener2 implements Response.ErrorListener
{
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override 
    public final void onErrorResponse(final VolleyError volleyError) {
        final Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        // A null holder throws here, before the controls are restored or the dialog closes.
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }

    public ViewProByMeErrorListener2(final Mat_View_pro_by_me_adapter.MovieHolder holder, final ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
