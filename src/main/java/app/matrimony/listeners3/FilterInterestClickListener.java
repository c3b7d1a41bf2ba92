/*
 * Handles a tap on the interest star of a row in the filter results. When the network is up it
 * disables the star and its layout, then queues a POST (method code 1 in Volley) to Mat_Utils.URL.
 * Whether the adapter's static l_intrest entry for this position is "1" decides which request
 * class and which pair of response and error listeners are used. With no network it only shows a
 * short toast.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import java.util.Objects;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$8;

public final class FilterInterestClickListener implements View.OnClickListener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        Mat_Filter_Adapter.MovieHolder holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(holder);
        if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
            // Disabling both views before sending keeps a second tap from queueing another request
            // while this one is pending.
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            if (((String) Mat_Filter_Adapter.l_intrest.get(position)).equals("1")) {
                ProgressDialog showFilterProgress = p.a.c.a.a_2.b1(null, "Loading Please Wait", false);
                RequestQueue queue = g.v.s_2.N(Mat_Filter_Adapter.context);
                Mat_Filter_Adapter$MovieHolder$7
                        toDelte = new Mat_Filter_Adapter$MovieHolder$7(holder, 1, Mat_Utils.URL,
                        new FilterInterestResponse2(holder, showFilterProgress, position),
                        new FilterInterestErrorListener2(holder, showFilterProgress),
                        position);
                // The retry policy gives an initial timeout of 0 ms, one retry and a backoff
                // multiplier of 1.0.
                toDelte.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(toDelte);
                // Returning after queueing keeps the offline toast at the end from showing.
                return;
            }
            // The network is checked again here; only if it is gone now are the views re-enabled,
            // and control then falls through to the toast.
            if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
                ProgressDialog showFilterProgress = p.a.c.a.a_2.b1(null, "Loading Please Wait", false);
                RequestQueue queue = g.v.s_2.N(Mat_Filter_Adapter.context);
                Mat_Filter_Adapter$MovieHolder$8
                        toDelte = new Mat_Filter_Adapter$MovieHolder$8(holder, 1, Mat_Utils.URL,
                        new FilterInterestResponse(holder, showFilterProgress, position),
                        new FilterInterestErrorListener(holder, showFilterProgress),
                        position);
                toDelte.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                queue.add(toDelte);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        x0.a_2.c(Mat_Filter_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public FilterInterestClickListener(Mat_Filter_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
