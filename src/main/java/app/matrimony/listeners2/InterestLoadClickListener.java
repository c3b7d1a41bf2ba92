/*
 * Runs when a dialog button is pressed, whatever button index it receives. It shows a cancelable
 * progress dialog and builds the fragment's request subclass with 1, Mat_Utils.URL and two
 * listeners. The request then goes to the object returned by s_2.N. BlockProfileResponseListener2
 * and ErrorLogListener share the same progress dialog. Unlike the note-sending listeners, this one
 * performs no input or network check and sets no retry policy.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.n_2;

public final class InterestLoadClickListener implements DialogInterface.OnClickListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Interest_by_me_full_view_fragment fragment = this.fragment;

                ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
                progressDialog.setCancelable(true);
                p.a.d.o_2 requestQueue = s_2.N(fragment.context);

                n_2 stringRequest = new Mat_Interest_by_me_full_view_fragment$11(fragment, 1, Mat_Utils.URL, new BlockProfileResponseListener2(fragment, progressDialog), new ErrorLogListener(progressDialog));
                requestQueue.a(stringRequest);


    }

    public InterestLoadClickListener(Mat_Interest_by_me_full_view_fragment fragment) {
        this.fragment = fragment;
    }
}
