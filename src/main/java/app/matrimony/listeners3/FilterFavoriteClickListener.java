/*
 * Sends a request that adds the tapped profile to the favorites, or removes it, from the
 * filter-results list. Mat_Filter_Adapter.l_fav at the row's position picks the request. A flag of
 * "1" builds a $1 request with FilterRemoveFavResponseListener and FilterFavErrorListener. Any
 * other value builds a $2 request with FilterFavoriteAddListener and FilterFavoriteErrorListener3.
 * The ProgressDialog goes to both listeners of its request.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$1;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter$MovieHolder$2;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

public final class FilterFavoriteClickListener implements View.OnClickListener
{
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final int position;

    @Override 
    public final void onClick(final View view) {
        final Mat_Filter_Adapter.MovieHolder holder = this.holder;
        final int position = this.position;
        Objects.requireNonNull(holder);
        if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
            // Both favorite controls stay disabled from here on unless the fallback below
            // re-enables them or the request's listeners do.
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // Example: l_fav at position 0 is "1", so the remove request is sent; any other value
            // sends the add request.
            if (Mat_Filter_Adapter.l_fav.get(position).equals("1")) {
                final ProgressDialog progressDialog = p.a.c.a.a_2.b1(null, "Loading Please Wait", false);
                final RequestQueue requestQueue = g.v.s_2.N(Mat_Filter_Adapter.context);
                final Mat_Filter_Adapter$MovieHolder$1 request = new Mat_Filter_Adapter$MovieHolder$1(holder, 1, Mat_Utils.URL, new FilterRemoveFavResponseListener(holder, progressDialog, position), new FilterFavErrorListener(holder, progressDialog), position);
                // Volley reads these arguments as an initial timeout of 0 ms, one retry and a
                // backoff multiplier of 1.0.
                final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);
                return;
            }
            // A second network check. If it fails, the controls are made clickable again and the
            // method falls through to the message.
            if (Mat_Utils.isNetworkAvailable(Mat_Filter_Adapter.context)) {
                final ProgressDialog progressDialog2 = p.a.c.a.a_2.b1(null, "Loading Please Wait", false);
                final RequestQueue requestQueue2 = g.v.s_2.N(Mat_Filter_Adapter.context);
                final Mat_Filter_Adapter$MovieHolder$2 request2 = new Mat_Filter_Adapter$MovieHolder$2(holder, 1, Mat_Utils.URL, new FilterFavoriteAddListener(holder, progressDialog2, position), new FilterFavoriteErrorListener3(holder, progressDialog2), position);
                final DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(0, 1, 1.0f);
                request2.setRetryPolicy(retryPolicy2);
                requestQueue2.add(request2);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Runs only when a network check has failed, since both request branches return earlier.
        x0.a_2.c(Mat_Filter_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public FilterFavoriteClickListener(final Mat_Filter_Adapter.MovieHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }
}
