/*
 * A click listener for the step-four fragment that calls delete_img with the fixed argument 2 and
 * the fragment's context_con.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class StepFourDeleteFirstClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public StepFourDeleteFirstClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.delete_img(2, fragment.context_con);
    }
}
