/*
 * Toggles a profile's favourite state from the viewed-by-me list, based on the adapter's shared
 * l_fav entry for position. If the entry is "1", the request is handled by
 * ViewByMeFavoriteRemoveListener and ViewProByMeFavoriteErrorListener. Any other value sends a
 * request handled by FavoriteAddCallback and ViewProfileByMeErrorListener. Each path disables the
 * favourite views, opens a progress dialog through the adapter and queues a single request to
 * Mat_Utils.URL with the holder and position. Taps made while offline only show a toast.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$2;

public final class ViewProByMeFavoriteClickListener
        implements
        View.OnClickListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final int position;

    @Override
	public final void onClick(View
                                  view) {
        Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
        int position = this.position;
        {
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
                // Both views are made unclickable before the request so a repeated tap can't queue
                // a second toggle; in this method only the offline branch below turns them back
                // on.
                holder.favirates.setClickable(false);
                holder.line_favirotes.setClickable(false);
                final ProgressDialog pd;
                RequestQueue queue;
                Request<?> jsonObjReq;
                DefaultRetryPolicy retryPolicy;
                // "1" means the profile is already a favourite, so the request removes it
                if (Mat_View_pro_by_me_adapter.l_fav.get(position).equals("1")) {
                    pd = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                    queue = g.v.s_2.N(Mat_View_pro_by_me_adapter.context);
                    jsonObjReq = new Mat_View_pro_by_me_adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new ViewByMeFavoriteRemoveListener(holder, pd, position), new ViewProByMeFavoriteErrorListener(holder, pd), position);
                    // Timeout 0 ms, one retry, backoff 1.0: Volley adds timeout × multiplier per
                    // retry, so the timeout stays 0.
                    retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    jsonObjReq.setRetryPolicy(retryPolicy);
                    queue.add(jsonObjReq);
                } else {
                    // Connectivity is checked a second time; if it went away since the first
                    // check, the views are restored and a toast is shown instead of a request.
                    if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
                        pd = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                        queue = g.v.s_2.N(Mat_View_pro_by_me_adapter.context);
                        jsonObjReq = new Mat_View_pro_by_me_adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new FavoriteAddCallback(holder, pd, position), new ViewProfileByMeErrorListener(holder, pd), position);
                        retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                        jsonObjReq.setRetryPolicy(retryPolicy);
                        queue.add(jsonObjReq);
                    } else {
                        holder.favirates.setClickable(true);
                        holder.line_favirotes.setClickable(true);
                        MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
            }
        }
    }

    public ViewProByMeFavoriteClickListener(Mat_View_pro_by_me_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
