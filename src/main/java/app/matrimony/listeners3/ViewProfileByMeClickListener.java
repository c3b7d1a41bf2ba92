/*
 * Handles a tap on the interest control of a Mat_View_pro_by_me_adapter row by queuing one request
 * that removes or adds interest. The choice comes from Mat_View_pro_by_me_adapter.l_intrest at
 * this row's position: "1" builds the remove request, and any other value builds the add request.
 * Both interest views are made unclickable and a loading dialog is opened before queuing. The
 * holder and dialog go to the chosen success and error listeners, and the position also goes to
 * the success listener and the request. Without a network, only a toast is shown.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$7;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter$MovieHolder$8;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;

/**
 * Click listener for interest toggle in ViewProByMeAdapter.
 */
public final class ViewProfileByMeClickListener implements View.OnClickListener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    /**
     * Read from l_intrest at click time; it must still be a valid index or get() throws
     * IndexOutOfBoundsException.
     */
    public final int position;

    public ViewProfileByMeClickListener(Mat_View_pro_by_me_adapter.MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tested first, so the outer else needs no clickability reset: nothing has been disabled
        // yet.
        if (Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context)) {
            holder.intrest.setClickable(false);
            holder.line_intrest.setClickable(false);
            ProgressDialog progressDialog;
            o_2 mRequestQueue;

            if (Mat_View_pro_by_me_adapter.l_intrest.get(position).equals("1")) {
                progressDialog = StringUtils.showViewProByMeLoadingDialog(null, "Loading Please Wait",
                        false);
                mRequestQueue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                n_2 mStringRequest = new Mat_View_pro_by_me_adapter$MovieHolder$7(
                        holder, 1, Mat_Utils.URL,
                        new ViewProByMeRemoveInterestListener(holder, progressDialog, position),
                        new ViewProByMeInterestErrorListener(holder, progressDialog), position);
                mStringRequest.setRetryPolicy(new f_2(0, 1, 1.0F));
                mRequestQueue.a(mStringRequest);

            } else {
                // Second connectivity check on the add path; the views are already disabled, so
                // its failing branch restores them before the toast.
                boolean isConnected = Mat_Utils.isNetworkAvailable(Mat_View_pro_by_me_adapter.context);
                if (isConnected) {
                    progressDialog = StringUtils.showViewProByMeLoadingDialog(null, "Loading Please Wait",
                            false);
                    mRequestQueue = RequestQueueProvider.getRequestQueue(Mat_View_pro_by_me_adapter.context);
                    n_2 mStringRequest = new Mat_View_pro_by_me_adapter$MovieHolder$8(
                            holder, 1, Mat_Utils.URL,
                            new ViewProByMeAddInterestListener(holder, progressDialog, position),
                            new ViewProByMeErrorListener(holder, progressDialog), position);
                    mStringRequest.setRetryPolicy(new f_2(0, 1, 1.0F));
                    mRequestQueue.a(mStringRequest);

                } else {
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }

    }
}
