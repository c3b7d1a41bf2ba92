/*
 * Click handler for the first image slot on step four. It opens the picker with request code 100
 * unless edit is "yes" and close_1 is visible, which is the only case that skips the picker.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class Step4Image1ClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public Step4Image1ClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.edit.equals("yes") || Mat_Step_four_fragment.close_1.getVisibility() != View.VISIBLE) {
            fragment.image_pick(100);
        }
    }
}
