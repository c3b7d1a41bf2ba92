/*
 * Handles a tap on a filter-result row's interest control. With a network present it locks the
 * intrest views, opens a dialog through Mat_Filter_Adapter.showFilterProgress and queues one
 * request chosen by the row's entry in Mat_Filter_Adapter.l_intrest. An entry of "1" picks
 * Mat_Filter_Adapter$MovieHolder$5 with FilterInterestResponseListener and
 * FilterInterestErrorListener3. Any other value picks $6 with FilterInterestAddListener and
 * FilterIntrestErrorListener. Both listeners of a request get the same dialog, and the holder and
 * position also go to the request itself.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$6;

public final class FilterInterestClickListener2 implements View.OnClickListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    /**
     * Row index into Mat_Filter_Adapter.l_intrest, fixed at construction. An index outside the
     * list makes get throw.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        Mat_Filter_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        // Fails fast with NullPointerException if the listener was built without a holder.
        Objects.requireNonNull(holder);
        // Without a network nothing is locked or queued, and only the toast at the end shows.
        if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            // Compares the stored string with "1". A null entry throws NullPointerException here,
            // after the views are already locked.
            if (Mat_Filter_Adapter.l_intrest.get(position).equals("1")) {
                ProgressDialog showFilterProgress = Mat_Filter_Adapter.showFilterProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Filter_Adapter.context);
                p.a.d.n_2 request = new Mat_Filter_Adapter$MovieHolder$5(holder, 1, Mat_Utils.URL, new FilterInterestResponseListener(holder, showFilterProgress, position), new FilterInterestErrorListener3(holder, showFilterProgress), position);
                p.a.d.f_2 policy = new p.a.d.f_2(0, 1, 1.0f);

                request.setRetryPolicy(policy);
                // Returns right after queuing, so the toast at the end is not shown for a sent
                // request.
                queue.a(request);
                return;
            }
            // Second connectivity check. If it fails, the views are unlocked below and execution
            // falls out of the outer if into the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
                ProgressDialog showFilterProgress3 = Mat_Filter_Adapter.showFilterProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Filter_Adapter.context);
                p.a.d.n_2 request = new Mat_Filter_Adapter$MovieHolder$6(holder, 1, Mat_Utils.URL, new FilterInterestAddListener(holder, showFilterProgress3, position), new FilterIntrestErrorListener(holder, showFilterProgress3), position);
                p.a.d.f_2 policy4 = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy4);
                queue.a(request);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public FilterInterestClickListener2(Mat_Filter_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
