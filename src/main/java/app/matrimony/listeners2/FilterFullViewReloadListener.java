/*
 * Handles a dialog button by sending the filter full-view request again. It shows a cancelable
 * "Loading Please Wait" progress dialog, builds a Mat_Filter_full_view_fragment$11 with the value
 * 1, Mat_Utils.URL and two callbacks, and passes it to s_2.N(context).a.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.p_2;

public final class FilterFullViewReloadListener implements DialogInterface.OnClickListener {
    public final Mat_Filter_full_view_fragment fragment;

    public FilterFullViewReloadListener(Mat_Filter_full_view_fragment mat_Filter_full_view_fragment) {
        this.fragment = mat_Filter_full_view_fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Filter_full_view_fragment mat_Filter_full_view_fragment = this.fragment;
        ProgressDialog show = ProgressDialog.show(mat_Filter_full_view_fragment.context, null, "Loading Please Wait");
        // Making the dialog cancelable lets the user close it with back. That does not stop either
        // callback from running later with the same dialog.
        show.setCancelable(true);
        s_2.N(mat_Filter_full_view_fragment.context).a(new Mat_Filter_full_view_fragment$11(mat_Filter_full_view_fragment, 1, Mat_Utils.URL,
                (p_2.b_2<String>) response -> mat_Filter_full_view_fragment.handleResponse(show, response), new FilterFragmentErrorListener(show)));
    }
}
