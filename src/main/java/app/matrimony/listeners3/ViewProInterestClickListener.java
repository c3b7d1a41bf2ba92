/*
 * Handles a tap on the interest control of a viewed-profile row. When a network is present it
 * makes the intrest views unclickable, opens a dialog through
 * Mat_View_pro_adapter.showViewProProgress, and adds one Volley request to a queue that is created
 * on first use and shared by every instance. The request depends on the row's entry in
 * Mat_View_pro_adapter.l_intrest. "1" builds Mat_View_pro_adapter$MovieHolder$7 with
 * ViewProInterestRemoveListener, and any other value builds $8 with
 * ViewProInterestResponseListener. In both cases the dialog goes to the success and the error
 * listener.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import com.android.volley.toolbox.Volley;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter$MovieHolder$8;

public final class ViewProInterestClickListener implements View.OnClickListener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    /**
     * Row index into Mat_View_pro_adapter.l_intrest. It must be in range when the tap arrives, or
     * get throws.
     */
    public final int position;

    /**
     * Static, so one queue serves all instances. It is set only in sharedQueue and never reset in
     * this class.
     */
    private static com.android.volley.RequestQueue sQueue;

    /**
     * Synchronized so that two concurrent first calls cannot each build a queue.
     * Volley.newRequestQueue starts a new queue every time it is called.
     */
    private static synchronized com.android.volley.RequestQueue sharedQueue() {
        if (sQueue == null) {
            // Built from the application context, so the static queue is tied to the application
            // rather than to whatever context the adapter holds.
            sQueue = Volley.newRequestQueue(Mat_View_pro_adapter.context.getApplicationContext());
        }
        return sQueue;
    }

    @Override
    public final void onClick(View view) {
        Mat_View_pro_adapter.MovieHolder holder = this.holder;
        int position = this.position;
        // Fails fast with NullPointerException if no holder was supplied.
        Objects.requireNonNull(holder);
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
            // The views are locked while a request is pending so a second tap cannot send a
            // duplicate. The listeners passed below unlock them.
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            // A null entry throws NullPointerException here, after the views are already locked.
            if (Mat_View_pro_adapter.l_intrest.get(position).equals("1")) {
                ProgressDialog dialog = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                com.android.volley.RequestQueue queue = sharedQueue();
                com.android.volley.Request request = new Mat_View_pro_adapter$MovieHolder$7(holder, 1, Mat_Utils.URL, new ViewProInterestRemoveListener(holder, dialog, position), new ViewProErrorListener2(holder, dialog), position);
                // Volley's DefaultRetryPolicy with a 0 ms initial timeout, a maximum of one retry
                // and a backoff multiplier of 1.0.
                com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(policy);
                queue.add(request);
                // Returning keeps the toast from showing once a request is queued.
                return;
            }
            // Connectivity is checked again. If it fails, the views are unlocked below and control
            // falls out of the outer if into the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_View_pro_adapter.context)) {
                ProgressDialog dialog = Mat_View_pro_adapter.showViewProProgress(null, "Loading Please Wait", false);
                com.android.volley.RequestQueue queue = sharedQueue();
                com.android.volley.Request request = new Mat_View_pro_adapter$MovieHolder$8(holder, 1, Mat_Utils.URL, new ViewProInterestResponseListener(holder, dialog, position), new ViewProInterestErrorListener2(holder, dialog), position);
                com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(0, 1, 1.0f);

                request.setRetryPolicy(policy);
                queue.add(request);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        // Shown only when a connectivity check fails, and never after a request was added.
        MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public ViewProInterestClickListener(Mat_View_pro_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
