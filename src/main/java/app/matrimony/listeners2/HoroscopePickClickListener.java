/*
 * Calls image_pick(105) on the given Mat_Step_four_fragment when clicked. When edit equals "yes"
 * the call is skipped while close_horo_back is VISIBLE (value 0); in every other case it runs.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class HoroscopePickClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public HoroscopePickClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Mat_Step_four_fragment fragment = this.fragment;
        if ((!fragment.edit.equals("yes") || Mat_Step_four_fragment.close_horo_back.getVisibility() != 0)) {
            fragment.image_pick(105);
        }
    }
}
