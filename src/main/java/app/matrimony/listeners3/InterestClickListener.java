/*
 * Toggles the interest mark on one row of the interests-sent list. When the network is up, the
 * row's intrest and line_intrest views are locked and one POST goes to Mat_Utils.URL. That POST is
 * a removal request if the row's l_intrest entry is "1", and an addition otherwise. Each request
 * gets its own progress dialog from showInterestByMeProgress, which is handed to both its response
 * and error listeners.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$8;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.network.RequestQueueProvider;

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class InterestClickListener implements View.OnClickListener {
    /**
     * Row index into the adapter's static lists. get throws if it lies outside l_intrest.
     */
    public final int position;
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;

    public InterestClickListener(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
            // Locking first stops a second tap from sending a duplicate request while this one is
            // in flight.
            this.holder.intrest.setClickable(false);
            this.holder.line_intrest.setClickable(false);
            // Exactly "1" picks the remove request; any other value picks the add request.
            if (((String) Mat_Interest_by_me_Adapter.l_intrest.get(this.position)).equals("1")) {
                final ProgressDialog progressDialogShowInterestByMeProgress = Mat_Interest_by_me_Adapter.showInterestByMeProgress(null, "Loading Please Wait", false);
                final int i = this.position;
                Request request = new Mat_Interest_by_me_Adapter$MovieHolder$7(this.holder, 1, Mat_Utils.URL, new InterestByMeRemoveListener(this.holder, progressDialogShowInterestByMeProgress, i), new InterestByMeErrorListener6(this.holder, progressDialogShowInterestByMeProgress), i);
                // Arguments to Volley's DefaultRetryPolicy: 0 ms initial timeout, one retry,
                // backoff multiplier 1.0. Method 1 above is POST.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Interest_by_me_Adapter.context).add(request);
                return;
            }
            // Connectivity is checked again before the add request. On failure the row is unlocked
            // below and the offline toast follows.
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
                final ProgressDialog progressDialogShowInterestByMeProgress2 = Mat_Interest_by_me_Adapter.showInterestByMeProgress(null, "Loading Please Wait", false);
                final int i2 = this.position;
                Request request2 = new Mat_Interest_by_me_Adapter$MovieHolder$8(this.holder, 1, Mat_Utils.URL, new InterestByMeAddResponse(this.holder, progressDialogShowInterestByMeProgress2, i2), new InterestByMeErrorListener5(this.holder, progressDialogShowInterestByMeProgress2), i2);
                request2.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                RequestQueueProvider.newQueue(Mat_Interest_by_me_Adapter.context).add(request2);
                return;
            }
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
        // Only reached when a connectivity check fails, since both request branches return first.
        MaterialToast.makeDurationToast(Mat_Interest_by_me_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }
}
