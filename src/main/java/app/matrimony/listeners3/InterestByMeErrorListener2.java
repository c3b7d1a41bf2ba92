/*
 * Handles a failed request from the interest-by-me list. The VolleyError is logged to standard
 * output, the row's favorite controls are made clickable again, and the progress dialog passed in
 * is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestByMeErrorListener2 implements Response.ErrorListener
{
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override 
    public final void onErrorResponse(final VolleyError volleyError) {
        final Mat_Interest_by_me_Adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        // A null holder throws here, before the log and the dismiss, so the dialog would then stay
        // open.
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        dialog.dismiss();
    }

    public InterestByMeErrorListener2(final Mat_Interest_by_me_Adapter.MovieHolder holder, final ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
