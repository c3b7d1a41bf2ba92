/*
 * Handles a tap on the favourite button of a row in the interest-by-me list. With a network
 * connection it disables the row's favourite buttons and sends one POST to Mat_Utils.URL. A row
 * marked "1" gets a remove request and any other row an add request, each with its own response
 * and error listener, which receive the holder and a progress dialog. Without a connection a toast
 * is shown instead.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.network.RequestQueueFactory;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$2;

public final class InterestByMeClickListener2 implements View.OnClickListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final int position;
    /**
     * Created on the first tap and then reused by every instance of this listener.
     */
    private static RequestQueue sharedQueue;

    /**
     * synchronized so that two concurrent first calls cannot each build a queue.
     */
    private static synchronized RequestQueue sharedQueue() {
        if (sharedQueue == null) {
            // Built from the application context, so the queue does not hold on to the screen's
            // context; Mat_Interest_by_me_Adapter.context must already be set.
            sharedQueue = RequestQueueFactory.newRequestQueue(
                    Mat_Interest_by_me_Adapter.context.getApplicationContext());
        }
        return sharedQueue;
    }

    public InterestByMeClickListener2(Mat_Interest_by_me_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
            // Disabled before sending so a second tap cannot start another request;
            // InterestByMeFavoriteErrorListener re-enables them if the request fails.
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // "1" marks a profile that is already a favourite
            if (Mat_Interest_by_me_Adapter.l_fav.get(position).equals("1")) {
                ProgressDialog dialog = StringUtils.showProgressDialog(null, "Loading Please Wait", false);
                // One request queue is shared by all taps.
                RequestQueue queue = sharedQueue();
                Request request = new Mat_Interest_by_me_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL,
                        new InterestByMeFavoriteRemoveResponse(holder, dialog, position),
                        new InterestByMeFavoriteErrorListener(holder, dialog), position);
                // Initial timeout of 0 ms, at most one retry, backoff multiplier 1.0.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0F);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
                // Returns so the toast at the end is not shown after a request was queued.
                return;
            }
            // The network is checked a second time before the add request is built.
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
                ProgressDialog dialog = StringUtils.showProgressDialog(null, "Loading Please Wait", false);
                RequestQueue queue = sharedQueue();
                Request request = new Mat_Interest_by_me_Adapter$MovieHolder$2(holder, 1, Mat_Utils.URL,
                        new InterestByMeFavoriteAddResponse(holder, dialog, position),
                        new InterestByMeFavoriteAddErrorListener(holder, dialog), position);
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0F);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
                return;
            }
            // Reached only when the second network check fails: the buttons are freed and control
            // falls through to the toast.
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Shown when either network check fails.
        MaterialToast.makeText(Mat_Interest_by_me_Adapter.context,
                "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
                0).show();
    }
}
