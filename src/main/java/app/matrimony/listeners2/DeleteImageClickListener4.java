/*
 * Click handler that calls the step-four fragment's delete_img with the fixed argument 3 and the
 * fragment's context_con field.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener4 implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public DeleteImageClickListener4(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.delete_img(3, fragment.context_con);
    }
}
