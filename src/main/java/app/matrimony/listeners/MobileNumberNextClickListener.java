/*
 * Dialog button handler that starts the login request from the mobile-number screen. It shows a
 * progress dialog that cannot be cancelled and makes the next button unclickable. It then queues a
 * request to Mat_Utils.URL with method code 1. On success the request calls the activity's
 * handleLoginResponse, and on failure it calls a MobileErrorListener; both are handed the progress
 * dialog.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Mobile_Number;
import brinoria.matrimony_lib.Mat_Mobile_Number$6;
import brinoria.matrimony_lib.Mat_Utils;

public final class MobileNumberNextClickListener implements DialogInterface.OnClickListener
{
    public final Mat_Mobile_Number activity;

    public MobileNumberNextClickListener(Mat_Mobile_Number activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final Mat_Mobile_Number activity = this.activity;

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading Please Wait.");
        progressDialog.show();
        activity.next.setClickable(false);
        g.v.s_2.N(activity)
                .a(new Mat_Mobile_Number$6(activity, 1, Mat_Utils.URL, (p.a.d.p_2.b_2<String>) response -> activity.handleLoginResponse(progressDialog, response),
                        new MobileErrorListener(activity, progressDialog)));
    }
}
