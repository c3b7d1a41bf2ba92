/*
 * Moves the registration flow back one step. It decrements the shared
 * Mat_Registration_New.currentStep without going below 0, updates stepView to that step, and moves
 * viewPager one page back from its current item. The step counter and the pager are changed
 * separately, so they stay aligned only if they start aligned.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class StepFourBackClickListener implements View.OnClickListener {
    public static final StepFourBackClickListener instance = new StepFourBackClickListener();

    @Override
    public final void onClick(View view) {

                    View stepView = Mat_Step_four_fragment.step_view;
                    if (Mat_Registration_New.currentStep > 0) {
                        Mat_Registration_New.currentStep--;
                    }
                    Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
                    Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);


    }

}
