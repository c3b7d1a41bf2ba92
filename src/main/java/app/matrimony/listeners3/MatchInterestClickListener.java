/*
 * Toggles the interest mark on one row of the match list. After a connectivity check, the row's
 * interest views are locked and a single POST is sent to Mat_Utils.URL. It is a removal built by
 * MovieHolder$5 when l_intrest holds "1" at this position, and an addition built by MovieHolder$6
 * otherwise. Each request shares one progress dialog from showMatchProgress with its own response
 * and error listeners.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$6;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.network.RequestQueueProvider;

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class MatchInterestClickListener implements View.OnClickListener {
    /**
     * Adapter index for the static l_intrest list. It is also handed to the request and its
     * response listener.
     */
    public final int position;
    public final Mat_Match_Adapter.MovieHolder holder;

    public MatchInterestClickListener(Mat_Match_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
            // Disabled before the request so repeated taps do not send it twice.
            this.holder.intrest.setClickable(false);
            this.holder.line_intrest.setClickable(false);
            if (((String) Mat_Match_Adapter.l_intrest.get(this.position)).equals("1")) {
                final ProgressDialog progressDialogShowMatchProgress = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                final int i = this.position;
                Request request = new Mat_Match_Adapter$MovieHolder$5(this.holder, 1, Mat_Utils.URL, new MatchRemoveInterestResponseListener(this.holder, progressDialogShowMatchProgress, i), new MatchInterestErrorHandler(this.holder, progressDialogShowMatchProgress), i);
                // POST (method 1) with a 0 ms initial timeout, one retry and a backoff multiplier
                // of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Match_Adapter.context).add(request);
                return;
            }
            // Repeat network check for the add path. If it fails, the views are re-enabled and the
            // offline toast is shown.
            if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
                final ProgressDialog progressDialogShowMatchProgress2 = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                final int i2 = this.position;
                Request request2 = new Mat_Match_Adapter$MovieHolder$6(this.holder, 1, Mat_Utils.URL, new MatchAddSuccessListener(this.holder, progressDialogShowMatchProgress2, i2), new MatchInterestErrorListener2(this.holder, progressDialogShowMatchProgress2), i2);
                request2.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Match_Adapter.context).add(request2);
                return;
            }
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
        // Only runs after a failed connectivity check; each successful branch returns first.
        MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }
}
