/*
 * Volley error callback for a favourite request on a "viewed by me" row. It logs the error, makes
 * the row's two heart controls clickable again so the user can retry, and cancels the progress
 * dialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.util.StringUtils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class ViewProByMeErrorListener4 implements Response.ErrorListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public ViewProByMeErrorListener4(Mat_View_pro_by_me_adapter.MovieHolder holder, ProgressDialog dialog) {
        this.holder = holder;
        this.progressDialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError,System.out);
        // Both the icon and its surrounding layout are released, matching the pair that the
        // success path enables.
        this.holder.favirates.setClickable(true);
        this.holder.line_favirotes.setClickable(true);
        this.progressDialog.cancel();
    }
}
