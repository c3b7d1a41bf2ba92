/*
 * Handles a tap on a favourites-list row's interest control by queuing one network request that
 * removes or adds interest. The branch is chosen from the adapter's static l_intrest list at this
 * row's position: "1" selects the remove request, and anything else selects the add request.
 * Before queuing, both interest views are made unclickable so repeated taps cannot stack requests,
 * and a loading dialog is opened. That dialog, the holder and the position are handed to the
 * response and error listeners built for the request. Without a network connection it only shows a
 * toast.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$5;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter$MovieHolder$6;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;

/**
 * Click listener for interest toggle in Mat_Fav_Adapter.
 */
public final class FavoriteClickListener2 implements View.OnClickListener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    /**
     * Index into Mat_Fav_Adapter.l_intrest, read at click time; if the list has shrunk below it,
     * get() throws IndexOutOfBoundsException.
     */
    public final int position;

    public FavoriteClickListener2(Mat_Fav_Adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Checked before anything is disabled, so the outer else can show its toast without
        // restoring clickability.
        if (Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            ProgressDialog progressDialog;
            o_2 mRequestQueue;
            // Exact string match: only "1" takes the remove path; "0", or any other value, goes to
            // the add path.
            if (Mat_Fav_Adapter.l_intrest.get(position).equals("1")) {
                progressDialog = StringUtils.showFavLoadingDialog(null, "Loading Please Wait",
                        false);
                mRequestQueue = RequestQueueProvider.getRequestQueue(Mat_Fav_Adapter.context);
                n_2 mStringRequest = new Mat_Fav_Adapter$MovieHolder$5(
                        holder, 1, Mat_Utils.URL,
                        new FavRemoveInterestResponseListener(holder, progressDialog, position),
                        new FavRemoveInterestErrorListener(holder, progressDialog), position);
                mStringRequest.setRetryPolicy(new f_2(
                        0, 1,
                        1.0F));
                mRequestQueue.a(mStringRequest);
            } else {
                // Connectivity is checked again here; because both views were already disabled,
                // the failing branch below must re-enable them before showing its toast.
                boolean isConnected = Mat_Utils.isNetworkAvailable(Mat_Fav_Adapter.context);
                if (isConnected) {
                    progressDialog = StringUtils.showFavLoadingDialog(null, "Loading Please Wait",
                            false);
                    mRequestQueue = RequestQueueProvider.getRequestQueue(Mat_Fav_Adapter.context);
                    n_2 mStringRequest = new Mat_Fav_Adapter$MovieHolder$6(
                            holder, 1, Mat_Utils.URL,
                            new FavAddInterestResponseListener(holder, progressDialog, position),
                            new FavAddInterestErrorListener(holder, progressDialog), position);
                    mStringRequest.setRetryPolicy(new f_2(
                            0, 1,
                            1.0F));
                    mRequestQueue.a(mStringRequest);
                } else {
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD", Toast.LENGTH_SHORT).show();
        }

    }
}
