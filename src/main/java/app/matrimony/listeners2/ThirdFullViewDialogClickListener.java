/*
 * Dialog button handler that opens a loading dialog and queues the fragment's request, posting to
 * Mat_Utils.URL through the shared request queue. Replies go to
 * ViewedBlockedProfileResponseListener and failures to ErrorLogListener2.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.util.RequestQueueProvider;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

public final class ThirdFullViewDialogClickListener implements DialogInterface.OnClickListener {
    public final Mat_Third_full_view_fragment fragment;
    public ThirdFullViewDialogClickListener(Mat_Third_full_view_fragment fragment) { this.fragment = fragment; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
            // Cancellable; the response and error listeners are handed this dialog to dismiss. 1 is
            // Volley's POST method code.
            progressDialog.setCancelable(true);
            // Volley sends the request in the background, so onClick returns as soon as it is
            // queued, with the dialog still on screen.
            RequestQueueProvider.getRequestQueue(fragment.context).add(new Mat_Third_full_view_fragment$11(fragment, 1, Mat_Utils.URL,
                        new ViewedBlockedProfileResponseListener(fragment, progressDialog), new ErrorLogListener2(progressDialog)));
                }
}
