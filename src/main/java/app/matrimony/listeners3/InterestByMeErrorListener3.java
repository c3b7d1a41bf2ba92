/*
 * Volley failure callback for an interest request from the interest-by-me list. It logs the error,
 * makes both interest views clickable again and dismisses the progress dialog, returning the row
 * to its idle state for any kind of failure.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class InterestByMeErrorListener3
        implements
        Response.ErrorListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override
	public final void onErrorResponse(VolleyError error) {
        Mat_Interest_by_me_Adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        {
            StringUtils.printStringObject("rrrr ", error, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
            // Unlike cancel(), dismiss() does not fire a cancel listener registered on the dialog.
            pd.dismiss();
        }
    }

    public InterestByMeErrorListener3(Mat_Interest_by_me_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
