/*
 * Volley failure callback for a favourite request from the favourites list. It logs the error,
 * makes the holder's favourite views tappable again and cancels the progress dialog it was given,
 * which returns the row to its idle state.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

public final class FavErrorListener2
        implements
        Response.ErrorListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;

    @Override
	public final void onErrorResponse(VolleyError error) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        {
            StringUtils.printStringObject("rrrr ", error, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
            // cancel() dismisses the dialog and also fires any cancel listener registered on it.
            pd.cancel();
        }
    }

    public FavErrorListener2(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
