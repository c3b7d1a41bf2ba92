/*
 * On a dialog button click, shows a loading dialog and builds a Mat_Fourth_full_view_fragment$11
 * from the fragment, 1, Mat_Utils.URL and two listeners, then passes it to s_2.N(context).a. Both
 * listeners hold the same progress dialog, and FourthViewErrorListener logs any error and
 * dismisses that dialog.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

public final class ProfileLoadDialogListener implements DialogInterface.OnClickListener {
    public final Mat_Fourth_full_view_fragment fragment;

    public ProfileLoadDialogListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Mat_Fourth_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
        // Cancelable, so the user can close the spinner with back even if neither listener ever
        // runs.
        progressDialog.setCancelable(true);

        // Queue the request; the response and error listeners dismiss the progress dialog
        s_2.N(fragment.context).a(new Mat_Fourth_full_view_fragment$11(fragment, 1, Mat_Utils.URL,
                new BlockProfileResponseListener(fragment, progressDialog),
                new FourthViewErrorListener(progressDialog)));
    }
}
