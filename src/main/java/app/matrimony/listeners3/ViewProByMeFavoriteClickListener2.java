/*
 * Handles a tap on the favourite control of a row in the profiles-viewed-by-me list. When a
 * network is present it makes favirates and line_favirotes unclickable, opens a dialog through
 * Mat_View_pro_by_me_adapter.showViewProByMeProgress and queues a single request. The row's entry
 * in Mat_View_pro_by_me_adapter.l_fav selects the request: "1" builds
 * Mat_View_pro_by_me_adapter$MovieHolder$3 with ViewedByMeRemoveFavResponseListener and
 * ViewProByMeErrorListener4. Any other value builds $4 with ViewedByMeFavoriteResponse and
 * ViewProByMeFavoriteErrorListener. The dialog, holder and position are passed on, so the
 * listeners handle the same row that was tapped.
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
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$3;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$4;

public final class ViewProByMeFavoriteClickListener2 implements View.OnClickListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    /**
     * Row index into Mat_View_pro_by_me_adapter.l_fav, captured at construction. It must be in
     * range when the tap arrives, or get throws.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
        int position = this.position;
        // Fails fast with NullPointerException if no holder was supplied.
        Objects.requireNonNull(holder);
        // With no network the views keep their state, nothing is queued, and only the toast shows.
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // A null entry throws NullPointerException here, after the views are already locked.
            if (Mat_View_pro_by_me_adapter.l_fav.get(position).equals("1")) {
                ProgressDialog showViewProByMeProgress = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                p.a.d.n_2 request = new Mat_View_pro_by_me_adapter$MovieHolder$3(holder, 1, Mat_Utils.URL, new ViewedByMeRemoveFavResponseListener(holder, showViewProByMeProgress, position), new ViewProByMeErrorListener4(holder, showViewProByMeProgress), position);
                p.a.d.f_2 policy = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy);
                queue.a(request);
                // Returning here skips the toast, which is meant only for the no-network cases.
                return;
            }
            // Connectivity is tested again. If it fails, the views are unlocked below and control
            // falls out of the outer if into the toast, so the row stays usable.
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
                ProgressDialog showViewProByMeProgress3 = Mat_View_pro_by_me_adapter.showViewProByMeProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                p.a.d.n_2 request = new Mat_View_pro_by_me_adapter$MovieHolder$4(holder, 1, Mat_Utils.URL, new ViewedByMeFavoriteResponse(holder, showViewProByMeProgress3, position), new ViewProByMeFavoriteErrorListener(holder, showViewProByMeProgress3), position);
                p.a.d.f_2 policy4 = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy4);
                queue.a(request);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Shown after either failed connectivity check.
        MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public ViewProByMeFavoriteClickListener2(Mat_View_pro_by_me_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
