/*
 * Volley failure callback for a favourite request from the viewed-by-me list. It logs the error,
 * makes both favourite views clickable again and cancels the progress dialog, so the row can be
 * tapped again after any failure.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

public final class ViewProByMeErrorListener3
        implements
        Response.ErrorListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override
	public final void onErrorResponse(VolleyError error) {
        Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        {
            StringUtils.printStringObject("rrrr ", error, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
            // cancel() dismisses the dialog and additionally fires any registered cancel listener.
            pd.cancel();
        }
    }

    public ViewProByMeErrorListener3(Mat_View_pro_by_me_adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
