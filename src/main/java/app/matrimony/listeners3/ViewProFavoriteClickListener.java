/*
 * Handles a tap on the favourite control of a viewed-profiles row. When the network is available
 * it disables the row's two favourite views, opens a progress dialog, and posts a request to
 * Mat_Utils.URL on a shared queue. The request is a removal (ViewProRemoveFavListener) when l_fav
 * holds "1" at this position and an add (ViewedFavoriteResponseListener) otherwise, and each gets
 * a matching error listener that receives the same holder and dialog. When no network is found,
 * the toast at the end is shown instead.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$3;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$4;

public final class ViewProFavoriteClickListener implements View.OnClickListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final int position;
    /**
     * Single queue shared by every instance of this listener, created lazily on first use.
     */
    private static com.android.volley.RequestQueue sharedQueue;

    /**
     * synchronized so that two first taps cannot create two queues; the application context keeps
     * the queue from holding a screen context.
     */
    private static synchronized com.android.volley.RequestQueue obtainQueue() {
        if (sharedQueue == null) {
            sharedQueue = com.android.volley.toolbox.Volley.newRequestQueue(Mat_View_pro_adapter.context.getApplicationContext());
        }
        return sharedQueue;
    }

    public ViewProFavoriteClickListener(Mat_View_pro_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
            // The views stay disabled until the success or error listener handed the holder
            // re-enables them, which stops duplicate requests from repeated taps.
            this.holder.favirates.setClickable(false);
            this.holder.line_favirotes.setClickable(false);
            com.android.volley.RequestQueue queue;
            com.android.volley.Request request;
            com.android.volley.DefaultRetryPolicy retryPolicy;
            // "1" in the adapter's l_fav list marks the profile as a favourite, so this branch
            // sends the removal request.
            if (Mat_View_pro_adapter.l_fav.get(this.position).equals("1")) {
                ProgressDialog showViewProProgress = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                queue = obtainQueue();
                request = new Mat_View_pro_adapter$MovieHolder$3(this.holder, 1, Mat_Utils.URL, new ViewProRemoveFavListener(this.holder, showViewProProgress, this.position), new ViewProFavoriteErrorHandler(this.holder, showViewProProgress), this.position);
                // Zero initial timeout, one retry and a backoff multiplier of 1.0 are passed to
                // Volley's retry policy.
                retryPolicy = new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
                // Returning here keeps the add branch and the closing toast from running after the
                // removal request is queued.
                return;
            }
            // Connectivity is checked a second time; if it has just been lost, the views are
            // re-enabled and control falls through to the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
                ProgressDialog showViewProProgress2 = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                queue = obtainQueue();
                request = new Mat_View_pro_adapter$MovieHolder$4(this.holder, 1, Mat_Utils.URL, new ViewedFavoriteResponseListener(this.holder, showViewProProgress2, this.position), new ViewProErrorListener3(this.holder, showViewProProgress2), this.position);
                retryPolicy = new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
                return;
            }
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
        // Reached only when no request was queued, either because the first network check failed
        // or because the second one did after the views were re-enabled.
        app.toast.MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

}
