/*
 * Handles a failed request from a Mat_Match_Adapter row. It logs the VolleyError to standard
 * output, makes the row's two favorite controls clickable again, and dismisses the progress dialog
 * it was given.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchFavErrorListener implements Response.ErrorListener
{
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override 
    public final void onErrorResponse(final VolleyError volleyError) {
        final Mat_Match_Adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        // A null holder throws before the dismiss, leaving the dialog open.
        Objects.requireNonNull(holder);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        dialog.dismiss();
    }

    public MatchFavErrorListener(final Mat_Match_Adapter.MovieHolder holder, final ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
