/*
 * Handles a tap on a favourites row's favourite control. When a network is present it locks the
 * two favourite views, opens a progress dialog and queues one request. The row's entry in
 * Mat_Fav_Adapter.l_fav picks the request: "1" builds Mat_Fav_Adapter$MovieHolder$1 with
 * FavoriteRemoveListener, and any other value builds $2 with FavoriteAddListener. Each request
 * shares its dialog with both its success and error listener.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$2;

public final class FavoriteClickListener4 implements View.OnClickListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    /**
     * Index into the adapter's static l_fav list, fixed when the listener is built. It must still
     * be a valid index when the tap arrives, or get throws.
     */
    public final int position;


    @Override
    public final void onClick(View view) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        // Fails fast with NullPointerException if the listener was built without a holder.
        Objects.requireNonNull(holder);
        // With no network nothing is locked or queued, and control goes straight to the toast at
        // the end.
        if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // A null entry throws NullPointerException here, after the views are already locked.
            if (Mat_Fav_Adapter.l_fav.get(position).equals("1")) {
                ProgressDialog show = Mat_Fav_Adapter.showCancelableProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Fav_Adapter.context);
                p.a.d.n_2 request = new Mat_Fav_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new FavoriteRemoveListener(holder, show, position), new FavErrorListener2(holder, show), position);
                p.a.d.f_2 policy = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy);
                // Returning at once keeps the toast at the end from showing for a request that was
                // sent.
                queue.a(request);
                return;
            }
            // Connectivity is checked a second time. If it fails here, the views are unlocked
            // below and execution falls out of the outer if into the toast, so the user sees the
            // same message as with no network at the start.
            if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
                ProgressDialog show2 = Mat_Fav_Adapter.showCancelableProgress(null, "Loading Please Wait", false);
                p.a.d.o_2 queue = RequestQueueProvider.getRequestQueue(Mat_Fav_Adapter.context);
                p.a.d.n_2 request = new Mat_Fav_Adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new FavoriteAddListener(holder, show2, position), new FavoriteCancelErrorListener(holder, show2), position);
                p.a.d.f_2 policy2 = new p.a.d.f_2(0, 1, 1.0f);
                request.setRetryPolicy(policy2);
                queue.a(request);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Reached when either connectivity check fails, and never after a request is queued.
        MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public FavoriteClickListener4(Mat_Fav_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
