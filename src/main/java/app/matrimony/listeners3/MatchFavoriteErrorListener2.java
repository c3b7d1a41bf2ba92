/*
 * Runs when a favourite request tied to a row of the match list fails. It logs the error,
 * re-enables the row's favourite buttons and dismisses the progress dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

public final class MatchFavoriteErrorListener2 implements Response.ErrorListener {

    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public MatchFavoriteErrorListener2(Mat_Match_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
        // Both the icon and its surrounding layout are freed, so a retry works from either view.
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        dialog.dismiss();
    }
}
