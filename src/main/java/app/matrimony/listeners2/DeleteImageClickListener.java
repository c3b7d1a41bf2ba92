/*
 * Handles a click in the step-four fragment by calling that fragment's delete_img with the value 1
 * and the fragment's stored context. What the value selects is decided inside delete_img.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public DeleteImageClickListener(Mat_Step_four_fragment mat_Step_four_fragment) {
        this.fragment = mat_Step_four_fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Mat_Step_four_fragment mat_Step_four_fragment = this.fragment;
        mat_Step_four_fragment.delete_img(1, mat_Step_four_fragment.context_con);
    }
}
