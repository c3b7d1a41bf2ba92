/*
 * Toggles a profile's favourite state from the viewed-profiles list, based on the adapter's shared
 * l_fav entry for position. If the entry is "1", the request goes to ViewProRemoveFavListener and
 * ViewProErrorListener4. For any other value, it goes to ViewedFavoriteResponseListener and
 * ViewProFavoriteErrorListener. Unlike the sibling listeners, both branches queue onto one lazily
 * created RequestQueue held in a static field, which all instances of this class share. Taps made
 * while offline only show a toast.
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
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$2;

public final class ViewProFavoriteClickListener2
        implements
        View.OnClickListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;
    /**
     * Created on first use and then kept for the life of the process, so every instance of this
     * listener queues onto the same RequestQueue.
     */
    private static RequestQueue sharedQueue;

    /**
     * synchronized makes the null check and assignment one step so two threads can't each build a
     * queue; building it from the application context avoids holding the activity, but
     * Mat_View_pro_adapter.context must be set before the first call.
     */
    private static synchronized RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = com.android.volley.toolbox.Volley.newRequestQueue(Mat_View_pro_adapter.context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
	public final void onClick(View
                                  view) {
        Mat_View_pro_adapter.MovieHolder holder = this.holder;
        int position = this.position;
        {
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
                // These views are re-enabled by the listeners passed with the request, which
                // blocks repeated taps while a toggle is in flight.
                holder.favirates.setClickable(false);
                holder.line_favirotes.setClickable(false);
                final ProgressDialog pd;
                RequestQueue queue;
                Request<?> jsonObjReq;
                DefaultRetryPolicy retryPolicy;
                // "1" means the profile is already a favourite, so the request removes it
                if (Mat_View_pro_adapter.l_fav.get(position).equals("1")) {
                    pd = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                    queue = getSharedQueue();
                    jsonObjReq = new Mat_View_pro_adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new ViewProRemoveFavListener(holder, pd, position), new ViewProErrorListener4(holder, pd), position);
                    // Timeout 0 ms, one retry, multiplier 1.0; each retry's timeout is 0 + 0 ×
                    // 1.0, so it stays 0.
                    retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    jsonObjReq.setRetryPolicy(retryPolicy);
                    queue.add(jsonObjReq);
                } else {
                    // Network is rechecked; if it dropped after the first check, the views
                    // disabled above are restored and only a toast is shown.
                    if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
                        pd = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                        queue = getSharedQueue();
                        jsonObjReq = new Mat_View_pro_adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new ViewedFavoriteResponseListener(holder, pd, position), new ViewProFavoriteErrorListener(holder, pd), position);
                        retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                        jsonObjReq.setRetryPolicy(retryPolicy);
                        queue.add(jsonObjReq);
                    } else {
                        holder.favirates.setClickable(true);
                        holder.line_favirotes.setClickable(true);
                        MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
            }
        }
    }

    public ViewProFavoriteClickListener2(Mat_View_pro_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
