/*
 * Click handler for an image slot in step four that opens the fragment's picker with request code
 * 102.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class StepFourImageClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public StepFourImageClickListener(Mat_Step_four_fragment mat_Step_four_fragment) {
        this.fragment = mat_Step_four_fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Picks unless the fragment is in edit mode ("yes") and close_3 is visible (0 is
        // View.VISIBLE). The edit field must not be null.
        if (!this.fragment.edit.equals("yes") || Mat_Step_four_fragment.close_3.getVisibility() != 0) {
            this.fragment.image_pick(102);
        }
    }
}
