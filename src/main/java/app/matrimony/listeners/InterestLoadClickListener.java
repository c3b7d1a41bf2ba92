/*
 * Dialog button handler that starts a request from Mat_Intrest_Activity. It first shows a loading
 * dialog, which the user can cancel. It then builds a Mat_Intrest_Activity$11 with the number 1,
 * Mat_Utils.URL, a ProfileBlockResponseListener holding that dialog, and the shared
 * InterestErrorListener. That object is handed to the result of N for the activity.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Intrest_Activity;
import brinoria.matrimony_lib.Mat_Intrest_Activity$11;
import brinoria.matrimony_lib.Mat_Utils;

public final class InterestLoadClickListener implements DialogInterface.OnClickListener {
    public final Mat_Intrest_Activity activity;

    public InterestLoadClickListener(Mat_Intrest_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, "Loading Please Wait");
        progressDialog.setCancelable(true);
        g.v.s_2.N(activity).a(new Mat_Intrest_Activity$11(activity, 1, Mat_Utils.URL,
                new ProfileBlockResponseListener(activity, progressDialog), InterestErrorListener.instance));
    }
}
