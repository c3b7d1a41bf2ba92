/*
 * Handles a tap on the interest control of a Mat_View_pro_adapter row by queuing one Volley
 * request that removes or adds interest. The choice depends on whether l_intrest holds "1" at this
 * row's position. The listener keeps its own lazily created RequestQueue in a static field shared
 * by all instances. Before queuing, both interest views are made unclickable and a loading dialog
 * is opened, and the holder and dialog are passed to the request's success and error listeners.
 * With no network only a toast appears.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$6;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Click listener for interest toggle in ViewProAdapter.
 */
public final class ViewProfileClickListener implements View.OnClickListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;

    /**
     * Created on the first click and then reused, so all instances share one queue.
     */
    private static RequestQueue sRequestQueue;

    /**
     * synchronized ensures that concurrent first calls build a single queue; the application
     * context keeps the long-lived static queue from holding an Activity.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // Requires Mat_View_pro_adapter.context to be set before the first click.
            sRequestQueue = Volley.newRequestQueue(Mat_View_pro_adapter.context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public ViewProfileClickListener(Mat_View_pro_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            ProgressDialog progressDialog;
            RequestQueue mRequestQueue;

            // "1" selects removal; any other value, such as "0", selects addition.
            if (Mat_View_pro_adapter.l_intrest.get(position).equals("1")) {
                progressDialog = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait",
                        false);

                mRequestQueue = getRequestQueue();
                Request mStringRequest = new Mat_View_pro_adapter$MovieHolder$5(
                        holder, 1, Mat_Utils.URL,
                        new ViewProInterestResponse(holder, progressDialog, position),
                        new ViewProErrorListener2(holder, progressDialog), position);
                // DefaultRetryPolicy(0, 1, 1.0F) means an initial timeout of 0 ms, at most one
                // retry, and a backoff multiplier of 1.0, so the retry's timeout is 0 + 0 × 1.0 =
                // 0 ms.
                mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                mRequestQueue.add(mStringRequest);

            } else {
                // Re-checks connectivity; the views are already disabled, so the else re-enables
                // them before its toast.
                boolean isConnected = Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context);
                if (isConnected) {
                    progressDialog = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait",
                            false);
                    mRequestQueue = getRequestQueue();
                    Request mStringRequest = new Mat_View_pro_adapter$MovieHolder$6(
                            holder, 1, Mat_Utils.URL,
                            new ViewProfileInterestSuccessListener(holder, progressDialog, position),
                            new ViewProInterestErrorListener(holder, progressDialog), position);
                    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                    mRequestQueue.add(mStringRequest);
                } else {
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD", Toast.LENGTH_SHORT).show();
        }

    }
}
