/*
 * Click handler for the interest control on an interested-by-me row. It reads the row's entry in
 * the adapter's static l_intrest list and sends one of two Volley requests: removal when the entry
 * is "1", adding otherwise. Both controls are made unclickable before sending, and the removal
 * listener shown here restores them when the reply arrives. Without a network connection a short
 * message is shown instead.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter$MovieHolder$6;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

public final class InterestByMeClickListener implements View.OnClickListener {
    public final brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder holder;

    public final int position;

    public InterestByMeClickListener(brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder movieHolder, int i) {
        this.holder = movieHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder movieHolder = this.holder;
        int i = this.position;
        if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
            // Disabling both controls blocks a second tap from queuing a duplicate request while
            // this one is in flight.
            movieHolder.intrest.setClickable(false);
            movieHolder.line_intrest.setClickable(false);
            String str = (String) Mat_Interest_by_me_Adapter.l_intrest.get(i);

            // For example, an entry of "1" at position 3 sends the removal request, while "0" or
            // any other value falls to the adding branch below.
            if (str.equals("1")) {
                ProgressDialog progressDialog = p.a.c.a.a_2.d1(null, "Loading Please Wait", false);

                RequestQueue volley = g.v.s_2.N(Mat_Interest_by_me_Adapter.context);
                Mat_Interest_by_me_Adapter$MovieHolder$5 req = new Mat_Interest_by_me_Adapter$MovieHolder$5(movieHolder, 1, Mat_Utils.URL,
                        new InterestByMeRemoveInterestListener(movieHolder, progressDialog, i), new InterestByMeErrorListener7(movieHolder, progressDialog), i);
                // Volley's DefaultRetryPolicy here has a 0 ms initial timeout, at most one retry
                // and a backoff multiplier of 1.
                DefaultRetryPolicy retry = new DefaultRetryPolicy(0, 1, 1f);
                req.setRetryPolicy(retry);
                volley.add(req);
                return;
            }
            if (Mat_Utils.isNetworkAvailable(Mat_Interest_by_me_Adapter.context)) {
                ProgressDialog progressDialog = p.a.c.a.a_2.d1(null, "Loading Please Wait", false);

                RequestQueue volley = g.v.s_2.N(Mat_Interest_by_me_Adapter.context);
                Mat_Interest_by_me_Adapter$MovieHolder$6 req = new Mat_Interest_by_me_Adapter$MovieHolder$6(movieHolder, 1, Mat_Utils.URL,
                        new InterestByMeAddSuccessListener(movieHolder, progressDialog, i), new InterestByMeErrorListener3(movieHolder, progressDialog), i);
                DefaultRetryPolicy retry = new DefaultRetryPolicy(0, 1, 1f);
                req.setRetryPolicy(retry);
                volley.add(req);
                return;
            }
            // This is reached only if the connection drops between the two checks, and the
            // controls come back before the message below is shown.
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
        x0.a_2.c(Mat_Interest_by_me_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }
}
