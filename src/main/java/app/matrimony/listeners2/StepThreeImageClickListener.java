/*
 * Click handler for the step-three image slot that opens the fragment's picker with request code
 * 108.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class StepThreeImageClickListener implements View.OnClickListener {
    public final Mat_Step_three_fragment fragment;

    public StepThreeImageClickListener(Mat_Step_three_fragment mat_Step_three_fragment) {
        this.fragment = mat_Step_three_fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Picks unless edit equals "yes" and close_govt is visible (0 is View.VISIBLE). For
        // example, when not editing it always picks.
        if (!this.fragment.edit.equals("yes") || Mat_Step_three_fragment.close_govt.getVisibility() != 0) {
            this.fragment.image_pick(108);
        }
    }
}
