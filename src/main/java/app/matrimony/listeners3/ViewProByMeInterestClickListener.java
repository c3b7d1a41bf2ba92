/*
 * Handles a tap on the interest control of a row in the profiles-viewed-by-me list. With a network
 * present it locks intrest and line_intrest, shows a dialog through
 * Mat_View_pro_by_me_adapter.showViewProByMeProgress and queues one request chosen by the row's
 * entry in Mat_View_pro_by_me_adapter.l_intrest. "1" builds
 * Mat_View_pro_by_me_adapter$MovieHolder$5 with ViewProByMeInterestResponse and
 * ViewProfileByMeErrorListener2. Any other value builds $6 with ViewProByMeInterestClickListener2
 * as the success listener and ViewProByMeErrorListener3 for errors. Both listeners share the
 * dialog and receive the holder, and the success listener also receives the row's position.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$6;

public final class ViewProByMeInterestClickListener implements View.OnClickListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    /**
     * Row index into Mat_View_pro_by_me_adapter.l_intrest, fixed at construction. An index outside
     * the list makes get throw.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
        int position = this.position;
        // Fails fast with NullPointerException if the listener was built without a holder.
        Objects.requireNonNull(holder);
        // Without a network nothing is locked or sent, and only the toast at the end appears.
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            // A null entry throws NullPointerException here, after the views are already locked.
            if (Mat_View_pro_by_me_adapter.l_intrest.get(position).equals("1")) {
                ProgressDialog showViewProByMeProgress = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                p.a.d.n_2 request = new Mat_View_pro_by_me_adapter$MovieHolder$5(holder, 1, Mat_Utils.URL, new ViewProByMeInterestResponse(holder, showViewProByMeProgress, position), new ViewProfileByMeErrorListener2(holder, showViewProByMeProgress), position);
                p.a.d.f_2 policy = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy);
                queue.a(request);
                // Returning right after queuing keeps the toast from showing for a request that
                // was sent.
                return;
            }
            // Second connectivity check. If it fails, the views are unlocked below and execution
            // falls through to the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
                ProgressDialog showViewProByMeProgress3 = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                p.a.d.n_2 request = new Mat_View_pro_by_me_adapter$MovieHolder$6(holder, 1, Mat_Utils.URL, new ViewProByMeInterestClickListener2(holder, showViewProByMeProgress3, position), new ViewProByMeErrorListener3(holder, showViewProByMeProgress3), position);
                p.a.d.f_2 policy4 = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy4);
                queue.a(request);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        // Reached only when one of the two connectivity checks fails.
        MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public ViewProByMeInterestClickListener(Mat_View_pro_by_me_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
