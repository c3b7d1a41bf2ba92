/*
 * Sends a request that adds the tapped profile to the favorites, or removes it, from the favorites
 * list. The flag in Mat_Fav_Adapter.l_fav at the row's position picks the request. A flag of "1"
 * builds a $3 request with FavAdapterRemoveListener and FavErrorListener4. Any other value builds
 * a $4 request with FavAdapterAddListener and FavoriteErrorListener. Each request shares one
 * ProgressDialog with its two listeners.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$3;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$4;
import p.a.d.DefaultRetryPolicy;
import p.a.d.RequestQueue;

public final class FavoriteClickListener implements View.OnClickListener
{
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final int position;

    @Override 
    public final void onClick(final View view) {
        final Mat_Fav_Adapter.MovieHolder holder = this.holder;
        final int position = this.position;
        Objects.requireNonNull(holder);
        if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
            // Both favorite controls are disabled before a request is built. This method turns
            // them back on only in the fallback below; otherwise that is left to the listeners
            // given to the request.
            holder.favirates.setClickable(false);
            holder.line_favirotes.setClickable(false);
            // Example: l_fav at position 2 is "1", so this tap sends the remove request; "0" would
            // send the add request.
            if (Mat_Fav_Adapter.l_fav.get(position).equals("1")) {
                final ProgressDialog progressDialog = p.a.c.a.a_2.X0(null, "Loading Please Wait", false);
                final RequestQueue requestQueue = g.v.s_2.N(Mat_Fav_Adapter.context);
                final Mat_Fav_Adapter$MovieHolder$3 request = new Mat_Fav_Adapter$MovieHolder$3(holder, 1, Mat_Utils.URL, new FavAdapterRemoveListener(holder, progressDialog, position), new FavErrorListener4(holder, progressDialog), position);
                final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);
                return;
            }
            // The network is checked again. If it is now down, the controls are re-enabled and
            // control falls through to the message.
            if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
                final ProgressDialog progressDialog2 = p.a.c.a.a_2.X0(null, "Loading Please Wait", false);
                final RequestQueue requestQueue2 = g.v.s_2.N(Mat_Fav_Adapter.context);
                final Mat_Fav_Adapter$MovieHolder$4 request2 = new Mat_Fav_Adapter$MovieHolder$4(holder, 1, Mat_Utils.URL, new FavAdapterAddListener(holder, progressDialog2, position), new FavoriteErrorListener(holder, progressDialog2), position);
                final DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(0, 1, 1.0f);
                request2.setRetryPolicy(retryPolicy2);
                requestQueue2.add(request2);
                return;
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
        // Reached only when a network check fails, because both request branches return first.
        x0.a_2.c(Mat_Fav_Adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
    }

    public FavoriteClickListener(final Mat_Fav_Adapter.MovieHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }
}
