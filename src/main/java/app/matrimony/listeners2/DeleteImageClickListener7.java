/*
 * Click handler that calls delete_img on the step-four fragment with index 5 and that fragment's
 * own context_con value.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener7 implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public DeleteImageClickListener7(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.delete_img(5, fragment.context_con);
    }
}
