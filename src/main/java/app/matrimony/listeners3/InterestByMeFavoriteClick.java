/*
 * Click handler that toggles a profile's favorite state from a row of the interest-by-me list.
 * When the network is available, it disables the row's heart views and reads the l_fav flag at
 * this position to choose a remove request or an add request. Either way it shows a loading dialog
 * and queues a POST to Mat_Utils.URL, with the matching response and error listeners given the
 * holder, dialog and position. All requests go through one lazily created queue shared by every
 * instance. When no request is queued, the method ends with a toast.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$3;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$4;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;

public final class InterestByMeFavoriteClick implements View.OnClickListener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final int position;

    /**
     * There is one queue per class, created on first use and reused for every later click.
     */
    private static RequestQueue sharedQueue;

    /**
     * synchronized so that two first calls made at once cannot build two queues. It uses the
     * application context, so the queue is not tied to a single activity.
     */
    private static synchronized RequestQueue sharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = RequestQueueProvider.newRequestQueue(Mat_Interest_by_me_Adapter.context.getApplicationContext());
        }
        return sharedQueue;
    }

    public InterestByMeFavoriteClick(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
            // Both heart views are disabled before any request is sent, so further taps cannot
            // start more requests while one is pending.
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // "1" in l_fav marks a current favorite, so it selects the $3 request with the
            // remove-favorite listeners. Any other value, such as "0", falls through to the $4 add
            // request.
            if (Mat_Interest_by_me_Adapter.l_fav.get(position).equals("1")) {
                ProgressDialog dialog = StringUtils.showLoadingDialog(null, "Loading Please Wait", false);
                RequestQueue queue = sharedQueue();
                Request<?> request = new Mat_Interest_by_me_Adapter$MovieHolder$3(holder, Request.Method.POST, Mat_Utils.URL,
                        new InterestByMeRemoveFavoriteResponse(holder, dialog, position),
                        new InterestByMeRemoveFavoriteErrorListener(holder, dialog), position);
                // The retry policy arguments are an initial timeout of 0 ms, a maximum of one
                // retry and a backoff multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(request);
                // Returning here skips the toast at the end, which runs only when no request was
                // queued.
                return;
            }
            // The network is checked again. If it has dropped since the first check, the views are
            // re-enabled below and the toast is shown instead of sending a request.
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
                ProgressDialog dialog = StringUtils.showLoadingDialog(null, "Loading Please Wait", false);
                RequestQueue queue = sharedQueue();
                Request<?> request = new Mat_Interest_by_me_Adapter$MovieHolder$4(holder, Request.Method.POST, Mat_Utils.URL,
                        new InterestByMeAddFavoriteResponse(holder, dialog, position),
                        new InterestByMeAddFavoriteErrorListener(holder, dialog), position);
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(request);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Asks the user to check the internet connection
        MaterialToast.makeText(Mat_Interest_by_me_Adapter.context,
                "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
                0).show();
    }
}
