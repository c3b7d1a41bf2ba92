/*
 * Starts image picking with request code 107 for the step-four fragment. When edit is "yes" and
 * close_proof_back is visible, the click is ignored instead.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class StepFourImagePickClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    @Override
    public final void onClick(View view) {

                    Mat_Step_four_fragment fragment = this.fragment;
                    // edit is the receiver of equals, so it must not be null when the view is
                    // clicked.
                    if (fragment.edit.equals("yes")) {

                        if (Mat_Step_four_fragment.close_proof_back.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    }
                    fragment.image_pick(107);


    }

    public StepFourImagePickClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }
}
