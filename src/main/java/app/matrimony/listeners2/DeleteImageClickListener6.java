/*
 * Forwards a tap to the step-four fragment's delete_img, passing the fixed index 6 and the
 * fragment's stored context.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener6 implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public DeleteImageClickListener6(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Mat_Step_four_fragment f = this.fragment;
        // context_con is read from the fragment at tap time, not captured when the listener was
        // built.
        f.delete_img(6, f.context_con);
    }
}
