/*
 * Click handler that adds or removes a favorite from a row of the interests list. It checks the
 * network, disables the row's heart views, and uses the l_fav flag at this position to pick the $3
 * remove request or the $4 add request. It then shows a progress dialog and queues a POST to
 * Mat_Utils.URL on a static queue shared across instances, passing listeners that receive the
 * holder, dialog and position. A toast follows only when no request is sent.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$3;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$4;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;

public final class InterestFavoriteClick implements View.OnClickListener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final int position;

    public InterestFavoriteClick(Mat_Interest_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    /**
     * This queue is created once from the application context and kept for the life of the
     * process's class state.
     */
    private static RequestQueue sQueue;

    /**
     * Synchronizing the lazy check stops two simultaneous first clicks from each creating a queue.
     */
    private static synchronized RequestQueue sharedQueue() {
        if (sQueue == null) {
            sQueue = RequestQueueProvider.newRequestQueue(Mat_Interest_Adapter.context.getApplicationContext());
        }
        return sQueue;
    }

    @Override
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
            // The views are disabled up front so repeated taps cannot queue a second request for
            // the same row.
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // When the flag equals "1", the profile is already a favorite and the remove pair of
            // listeners is used. Any other value, for example "0", sends the add request instead.
            if (Mat_Interest_Adapter.l_fav.get(position).equals("1")) {
                ProgressDialog dialog = StringUtils.showProgressDialog(null, "Loading Please Wait", false);
                RequestQueue queue = sharedQueue();
                Request<?> request = new Mat_Interest_Adapter$MovieHolder$3(holder, Request.Method.POST, Mat_Utils.URL,
                        new InterestRemoveFavoriteResponse(holder, dialog, position),
                        new InterestRemoveFavoriteErrorListener(holder, dialog), position);
                // This policy sets a 0 ms initial timeout, allows one retry and applies a backoff
                // multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(request);
                return;
            }
            // The network is re-checked. If it has been lost, the views are re-enabled and the
            // toast below is shown.
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
                ProgressDialog dialog = StringUtils.showProgressDialog(null, "Loading Please Wait", false);
                RequestQueue queue = sharedQueue();
                Request<?> request = new Mat_Interest_Adapter$MovieHolder$4(holder, Request.Method.POST, Mat_Utils.URL,
                        new InterestAddFavoriteResponse(holder, dialog, position),
                        new InterestAddFavoriteErrorListener(holder, dialog), position);
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(request);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Asks the user to check the internet connection
        MaterialToast.makeText(Mat_Interest_Adapter.context,
                "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
                0).show();
    }
}
