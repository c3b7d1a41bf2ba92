/*
 * Toggles the interest mark on one row of the favourites list. A click checks connectivity, locks
 * the row's two interest views, and posts one request to Mat_Utils.URL. The request is a removal
 * when the row's l_intrest entry is "1" and an addition otherwise. Each request gets a fresh
 * progress dialog, which is shared with that request's response and error listeners.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$8;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.network.RequestQueueProvider;

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class FavClickListener implements View.OnClickListener {
    /**
     * Index of the row in the adapter's static lists. It must be within l_intrest, or get throws.
     */
    public final int position;
    public final Mat_Fav_Adapter.MovieHolder holder;

    public FavClickListener(Mat_Fav_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
            // Locked before sending so a second tap cannot queue a duplicate request.
            // FavErrorListener unlocks them on failure.
            this.holder.intrest.setClickable(false);
            this.holder.line_intrest.setClickable(false);
            if (((String) Mat_Fav_Adapter.l_intrest.get(this.position)).equals("1")) {
                final ProgressDialog progressDialogShowCancelableProgress = Mat_Fav_Adapter.showCancelableProgress(null, "Loading Please Wait", false);
                final int i = this.position;
                Request request = new Mat_Fav_Adapter$MovieHolder$7(this.holder, 1, Mat_Utils.URL, new InterestRemoveCallback(this.holder, progressDialogShowCancelableProgress, i), new FavErrorListener(this.holder, progressDialogShowCancelableProgress), i);
                // Volley POST (method 1) with a 0 ms initial timeout, one retry and a backoff
                // multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Fav_Adapter.context).add(request);
                return;
            }
            // Second connectivity check. If it fails, the views are unlocked here and control
            // falls through to the offline toast.
            if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
                final ProgressDialog progressDialogShowCancelableProgress2 = Mat_Fav_Adapter.showCancelableProgress(null, "Loading Please Wait", false);
                final int i2 = this.position;
                Request request2 = new Mat_Fav_Adapter$MovieHolder$8(this.holder, 1, Mat_Utils.URL, new FavoriteAddInterestResponseListener(this.holder, progressDialogShowCancelableProgress2, i2), new FavoriteErrorListener2(this.holder, progressDialogShowCancelableProgress2), i2);
                request2.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Fav_Adapter.context).add(request2);
                return;
            }
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
        // Reached only when a connectivity check fails, because both request branches return
        // before this line.
        MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }
}
