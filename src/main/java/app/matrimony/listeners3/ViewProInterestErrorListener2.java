/*
 * Runs when an interest request tied to a row of the viewed list fails. It logs the error,
 * re-enables the row's interest buttons and dismisses the progress dialog passed in.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewProInterestErrorListener2 implements Response.ErrorListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public ViewProInterestErrorListener2(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
        // Both the star and its surrounding layout are freed, so a retry works from either view.
        holder.intrest.setClickable(true);
        holder.line_intrest.setClickable(true);
        dialog.dismiss();
    }
}
