/*
 * On click, asks the step-four fragment to submit its data to the server with context_con, then
 * cancels the dialog the listener was built with.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class SubmitDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Mat_Step_four_fragment fragment;

    public SubmitDialogClickListener(Mat_Step_four_fragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The submit call comes before cancel, so the dialog stays open until submit_data_server
        // returns.
        fragment.submit_data_server(fragment.context_con);
        dialog.cancel();
    }
}
