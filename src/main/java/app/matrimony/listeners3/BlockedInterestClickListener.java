/*
 * Handles a tap on a blocked profile's interest control by sending one request to Mat_Utils.URL
 * for the row at position. When the network is up it disables both interest views, shows a
 * non-cancelable progress dialog and queues the request, with success handled by
 * BlockedRemoveListener and failure by BlockedInterestErrorListener. Both handlers get the same
 * holder and dialog. When offline it only shows a toast and leaves the views as they were.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter$MovieHolder$1;

public final class BlockedInterestClickListener
        implements
        View.OnClickListener {
    public final Mat_Blocked_Adapter.MovieHolder holder;
    public final int position;

    @Override
	public final void onClick(View
                                  view) {
        Mat_Blocked_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        {
            if (Mat_Utils.isNetworkAvailable(Mat_Blocked_Adapter.context)) {
                // Both views are made unclickable before the request is queued so a second tap
                // can't send a duplicate; this method itself never turns them back on.
                holder.intrest.setClickable(false);
                holder.line_intrest.setClickable(false);
                final ProgressDialog pd = ProgressDialog.show(Mat_Blocked_Adapter.context, null, "Loading Please Wait");
                pd.setCancelable(false);
                RequestQueue queue = g.v.s_2.N(Mat_Blocked_Adapter.context);
                Request<?> jsonObjReq = new Mat_Blocked_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new BlockedRemoveListener(holder, pd, position), new BlockedInterestErrorListener(holder, pd), position);
                // Timeout 0 ms, one retry, backoff multiplier 1.0; Volley grows the timeout by
                // timeout × multiplier on each retry, so 0 + 0 × 1.0 keeps it at 0.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                queue.add(jsonObjReq);
            } else {
                MaterialToast.makeDurationToast(Mat_Blocked_Adapter.context, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0).show();
            }
        }
    }

    public BlockedInterestClickListener(Mat_Blocked_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
