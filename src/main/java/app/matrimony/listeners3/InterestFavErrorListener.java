/*
 * Handles a failed request from a Mat_Interest_Adapter row. The VolleyError is logged to standard
 * output, the row's favorite controls (not its interest ones) are made clickable again, and the
 * progress dialog passed in is dismissed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestFavErrorListener implements Response.ErrorListener
{
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override 
    public final void onErrorResponse(final VolleyError volleyError) {
        final Mat_Interest_Adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        // A null holder throws here, so neither the log nor the dismiss would run.
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        dialog.dismiss();
    }

    public InterestFavErrorListener(final Mat_Interest_Adapter.MovieHolder holder, final ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
