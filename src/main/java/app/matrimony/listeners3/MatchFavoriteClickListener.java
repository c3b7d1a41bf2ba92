/*
 * Toggles a profile's favourite state from the match list, based on the adapter's shared l_fav
 * entry for position. If the entry is "1", the request's success goes to
 * MatchFavoriteResponseListener, which writes "0" back, and its failure goes to
 * MatchErrorListener2. For any other value, the request is handled by MatchAddFavoriteListener and
 * MatchFavoriteErrorListener2. Each path disables the favourite views, opens a progress dialog
 * through the adapter and queues one request to Mat_Utils.URL. Taps made while offline only show a
 * toast.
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
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$2;

public final class MatchFavoriteClickListener
        implements
        View.OnClickListener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final int position;

    @Override
	public final void onClick(View
                                  view) {
        Mat_Match_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        {
            if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
                // Disabled up front so a second tap can't start another toggle while one is
                // pending; only the offline branch below re-enables them here.
                holder.favirates.setClickable(false);
                holder.line_favirotes.setClickable(false);
                final ProgressDialog pd;
                RequestQueue queue;
                Request<?> jsonObjReq;
                DefaultRetryPolicy retryPolicy;
                // "1" means the profile is already a favourite, so the request removes it
                if (Mat_Match_Adapter.l_fav.get(position).equals("1")) {
                    pd = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                    queue = g.v.s_2.N(Mat_Match_Adapter.context);
                    jsonObjReq = new Mat_Match_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new MatchFavoriteResponseListener(holder, pd, position), new MatchErrorListener2(holder, pd), position);
                    // Timeout 0 ms with one retry and multiplier 1.0, so a retry's timeout is 0 +
                    // 0 × 1.0 = 0.
                    retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    jsonObjReq.setRetryPolicy(retryPolicy);
                    queue.add(jsonObjReq);
                } else {
                    // A second network check: if connectivity was lost after the first one, the
                    // views are made clickable again and a toast is shown, so nothing stays
                    // locked.
                    if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
                        pd = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                        queue = g.v.s_2.N(Mat_Match_Adapter.context);
                        jsonObjReq = new Mat_Match_Adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new MatchAddFavoriteListener(holder, pd, position), new MatchFavoriteErrorListener2(holder, pd), position);
                        retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                        jsonObjReq.setRetryPolicy(retryPolicy);
                        queue.add(jsonObjReq);
                    } else {
                        holder.favirates.setClickable(true);
                        holder.line_favirotes.setClickable(true);
                        MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
            }
        }
    }

    public MatchFavoriteClickListener(Mat_Match_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
