/*
 * Handles a tap on a match row's interest control and sends one request chosen by the row's value
 * in Mat_Match_Adapter.l_intrest. For "1" it queues Mat_Match_Adapter$MovieHolder$7 with
 * MatchInterestResponseListener. On a "success" status that listener writes "0" to this entry and
 * to Mat_Matched_profile.intrest, so the next tap on the row takes the other branch. Other values
 * queue $8 with MatchInterestAddListener. The intrest views stay unclickable from the tap until a
 * listener makes them clickable again.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter$MovieHolder$8;

public final class MatchInterestClickListener2 implements View.OnClickListener {
    public final Mat_Match_Adapter.MovieHolder holder;
    /**
     * Row index used here to pick the branch and passed on so the listeners update the same row.
     * Out of range, get throws.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        Mat_Match_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(holder);
        // Without a network nothing is locked or queued, and only the toast shows.
        if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            // A null entry throws NullPointerException after the views are already locked.
            if (Mat_Match_Adapter.l_intrest.get(position).equals("1")) {
                ProgressDialog showMatchProgress = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Match_Adapter.context);
                // Both listeners get the same dialog. MatchInterestResponseListener hands it to
                // StringUtils.printAndCancel as soon as a reply arrives.
                p.a.d.n_2 request = new Mat_Match_Adapter$MovieHolder$7(holder, 1, Mat_Utils.URL, new MatchInterestResponseListener(holder, showMatchProgress, position), new MatchFavoriteErrorListener(holder, showMatchProgress), position);
                p.a.d.f_2 policy = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy);
                queue.a(request);
                return;
            }
            // Re-checked before the second request. When this fails, the views are released below
            // and control falls through to the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_Match_Adapter.context)) {
                ProgressDialog showMatchProgress3 = Mat_Match_Adapter.showMatchProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Match_Adapter.context);
                p.a.d.n_2 request = new Mat_Match_Adapter$MovieHolder$8(holder, 1, Mat_Utils.URL, new MatchInterestAddListener(holder, showMatchProgress3, position), new MatchInterestErrorListener(holder, showMatchProgress3), position);
                p.a.d.f_2 policy4 = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy4);
                queue.a(request);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        // Reached only when a connectivity check fails, never after a request was queued.
        MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public MatchInterestClickListener2(Mat_Match_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
