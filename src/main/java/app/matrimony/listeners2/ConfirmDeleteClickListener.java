/*
 * Sends a request when the user confirms a dialog on Mat_Sixth_full_view_fragment. It shows a
 * progress dialog, builds the fragment's own request object with Mat_Utils.URL, and passes it to
 * the queue obtained from s_2.N for the fragment's context. The same progress dialog goes to both
 * SixthFullViewBlockResponseListener and ErrorLogListener4.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.o_2;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final Mat_Sixth_full_view_fragment fragment;

    public ConfirmDeleteClickListener(Mat_Sixth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The which argument is ignored, so any dialog button wired to this listener sends the
     * request.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mat_Sixth_full_view_fragment fragment = this.fragment;

        ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
        // Cancelable, so the back button can close the dialog while the request is still pending.
        progressDialog.setCancelable(true);

        o_2 queue = s_2.N(fragment.context);

        Mat_Sixth_full_view_fragment$11 stringRequest = new Mat_Sixth_full_view_fragment$11(fragment, 1, Mat_Utils.URL,
                new SixthFullViewBlockResponseListener(fragment, progressDialog), new ErrorLogListener4(progressDialog)
        );

        queue.a(stringRequest);
    }
}
