/*
 * Sends a request that adds or removes interest in the tapped profile from the interest list. The
 * flag in Mat_Interest_Adapter.l_intrest at the row's position picks the request. A flag of "1"
 * builds a $7 request with InterestRemoveSuccessListener and InterestErrorListener7. Any other
 * value builds a $8 request with InterestAddListener and InterestErrorListener2. Both listeners of
 * a request receive the same ProgressDialog.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter$MovieHolder$8;
import p.a.d.DefaultRetryPolicy;
import p.a.d.RequestQueue;

public final class InterestClickListener2 implements View.OnClickListener
{
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final int position;

    @Override 
    public final void onClick(final View view) {
        final Mat_Interest_Adapter.MovieHolder holder = this.holder;
        final int position = this.position;
        Objects.requireNonNull(holder);
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
            // Both interest controls are disabled before a request is built. Only the fallback
            // below, or the request's listeners, turn them back on.
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            // Example: l_intrest at position 4 is "1", so the remove request is sent; "0" sends
            // the add request.
            if (Mat_Interest_Adapter.l_intrest.get(position).equals("1")) {
                final ProgressDialog progressDialog = p.a.c.a.a_2.c1(null, "Loading Please Wait", false);
                final RequestQueue requestQueue = g.v.s_2.N(Mat_Interest_Adapter.context);
                final Mat_Interest_Adapter$MovieHolder$7 request = new Mat_Interest_Adapter$MovieHolder$7(holder, 1, Mat_Utils.URL, new InterestRemoveSuccessListener(holder, progressDialog, position), new InterestErrorListener7(holder, progressDialog), position);
                final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);
                return;
            }
            // The network is checked a second time. If that fails, the controls are re-enabled and
            // control falls through to the message.
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_Adapter.context)) {
                final ProgressDialog progressDialog2 = p.a.c.a.a_2.c1(null, "Loading Please Wait", false);
                final RequestQueue requestQueue2 = g.v.s_2.N(Mat_Interest_Adapter.context);
                final Mat_Interest_Adapter$MovieHolder$8 request2 = new Mat_Interest_Adapter$MovieHolder$8(holder, 1, Mat_Utils.URL, new InterestAddListener(holder, progressDialog2, position), new InterestErrorListener2(holder, progressDialog2), position);
                final DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(0, 1, 1.0f);
                request2.setRetryPolicy(retryPolicy2);
                requestQueue2.add(request2);
                return;
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
        // Reached only after a failed network check; each branch that sends a request returns
        // first.
        x0.a_2.c(Mat_Interest_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public InterestClickListener2(final Mat_Interest_Adapter.MovieHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }
}
