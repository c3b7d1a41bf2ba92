/*
 * Calls image_pick(103) on the given Mat_Step_four_fragment when clicked. When edit equals "yes"
 * the call is skipped while close_4 is VISIBLE (value 0); in every other case it runs.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class ImagePickClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public ImagePickClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Mat_Step_four_fragment fragment = this.fragment;
        if ((!fragment.edit.equals("yes") || Mat_Step_four_fragment.close_4.getVisibility() != 0)) {
            fragment.image_pick(103);
        }
    }
}
