/*
 * When the user confirms the dialog, shows a cancelable progress dialog and queues a request on
 * the shared Volley queue for the fragment's context, passing method 1 (Volley's POST) and
 * Mat_Utils.URL. The response goes to UnblockResponseListener and errors go to
 * BlockedErrorListener, and both receive the same progress dialog to dismiss.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.RequestQueueProvider;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment$7;
import brinoria.matrimony_lib.Mat_Utils;

public final class BlockConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment = this.fragment;
        ProgressDialog progressDialogShow = ProgressDialog.show(mat_Blocked_full_view_fragment.context, null, "Loading Please Wait");
        // Cancelling the dialog only closes it; nothing here cancels the queued request, which
        // still runs.
        progressDialogShow.setCancelable(true);
        RequestQueueProvider.getRequestQueue(mat_Blocked_full_view_fragment.context).add(new Mat_Blocked_full_view_fragment$7(mat_Blocked_full_view_fragment, 1, Mat_Utils.URL, new UnblockResponseListener(mat_Blocked_full_view_fragment, progressDialogShow), new BlockedErrorListener(progressDialogShow)));
    }

    public BlockConfirmClickListener(Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment) {
        this.fragment = mat_Blocked_full_view_fragment;
    }
    public final Mat_Blocked_full_view_fragment fragment;
}
