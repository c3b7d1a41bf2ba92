/*
 * Handles a dialog button by sending the matched full-view request again. It shows a cancelable
 * "Loading Please Wait" progress dialog, builds a Mat_Match_full_view_fragment$11 with the value
 * 1, Mat_Utils.URL and two callbacks, and passes it to s_2.N(context).a.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment$11;
import brinoria.matrimony_lib.Mat_Utils;

public final class ReloadDialogClickListener implements DialogInterface.OnClickListener {
    public final Mat_Match_full_view_fragment fragment;

    public ReloadDialogClickListener(Mat_Match_full_view_fragment mat_Match_full_view_fragment) {
        this.fragment = mat_Match_full_view_fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Match_full_view_fragment mat_Match_full_view_fragment = this.fragment;
        ProgressDialog show = ProgressDialog.show(mat_Match_full_view_fragment.context, null, "Loading Please Wait");
        // Because the dialog is cancelable, the user can close it with back. The callbacks still
        // receive it and may act on it later.
        show.setCancelable(true);
        // The same progress dialog goes to both BlockProfileResponse and MatchErrorLogListener,
        // together with the fragment for the success path.
        s_2.N(mat_Match_full_view_fragment.context).a(new Mat_Match_full_view_fragment$11(mat_Match_full_view_fragment, 1, Mat_Utils.URL, new BlockProfileResponse(mat_Match_full_view_fragment, show), new MatchErrorLogListener(show)));
    }
}
