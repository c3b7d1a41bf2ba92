/*
 * Toggles a profile's favourite state from the interest list, based on the adapter's shared l_fav
 * entry for position. If the entry is "1", a request goes out whose results are handled by
 * InterestRemoveFavoriteListener and MatInterestErrorListener. For any other value, the request is
 * handled by InterestFavResponseListener2 and InterestErrorListener5. Both paths disable the
 * favourite views, show a progress dialog from the adapter and queue a single request to
 * Mat_Utils.URL carrying the holder and position. Taps made while offline only produce a toast.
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
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$2;

public final class InterestClickListener3
        implements
        View.OnClickListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final int position;

    @Override
	public final void onClick(View
                                  view) {
        Mat_Interest_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        {
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
                // The views are disabled before the branch so repeated taps can't queue a second
                // toggle; this method restores them only on the offline path further down.
                holder.favirates.setClickable(false);
                holder.line_favirotes.setClickable(false);
                final ProgressDialog pd;
                RequestQueue queue;
                Request<?> jsonObjReq;
                DefaultRetryPolicy retryPolicy;
                // "1" means the profile is already a favourite, so the request removes it
                if (Mat_Interest_Adapter.l_fav.get(position).equals("1")) {
                    pd = Mat_Interest_Adapter.showInterestProgress(null, "Loading Please Wait", false);
                    queue = g.v.s_2.N(Mat_Interest_Adapter.context);
                    jsonObjReq = new Mat_Interest_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new InterestRemoveFavoriteListener(holder, pd, position), new MatInterestErrorListener(holder, pd), position);
                    // Timeout 0 ms, one retry, multiplier 1.0: each retry adds timeout ×
                    // multiplier, so the timeout stays at 0.
                    retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    jsonObjReq.setRetryPolicy(retryPolicy);
                    queue.add(jsonObjReq);
                } else {
                    // The network is checked again here; if it dropped since the first check, the
                    // views disabled above are restored before the toast so the row stays usable.
                    if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
                        pd = Mat_Interest_Adapter.showInterestProgress(null, "Loading Please Wait", false);
                        queue = g.v.s_2.N(Mat_Interest_Adapter.context);
                        jsonObjReq = new Mat_Interest_Adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new InterestFavResponseListener2(holder, pd, position), new InterestErrorListener5(holder, pd), position);
                        retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                        jsonObjReq.setRetryPolicy(retryPolicy);
                        queue.add(jsonObjReq);
                    } else {
                        holder.favirates.setClickable(true);
                        holder.line_favirotes.setClickable(true);
                        MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
            }
        }
    }

    public InterestClickListener3(Mat_Interest_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
