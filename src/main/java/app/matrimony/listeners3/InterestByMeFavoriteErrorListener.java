/*
 * Runs when the interest-by-me favourite-remove request fails. It logs the error, makes the row's
 * favourite buttons clickable again and dismisses the progress dialog shown when the request was
 * sent.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class InterestByMeFavoriteErrorListener implements Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    public InterestByMeFavoriteErrorListener(Mat_Interest_by_me_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
        // These are the two views disabled in InterestByMeClickListener2 before sending; without
        // this the row could not be tapped again after a failure.
        holder.favirates.setClickable(true);
        holder.line_favirotes.setClickable(true);
        dialog.dismiss();
    }
}
