/*
 * Forwards every click to the step-four fragment's delete_img, with the fixed argument 4 and the
 * fragment's context_con read at click time.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener3 implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public DeleteImageClickListener3(Mat_Step_four_fragment mat_step_four) {
        this.fragment = mat_step_four;
    }

    @Override
    public final void onClick(View view) {
        Mat_Step_four_fragment mat_step_four = this.fragment;
        mat_step_four.delete_img(4, mat_step_four.context_con);
    }
}
