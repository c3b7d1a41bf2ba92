/*
 * Forwards a click to the step-three fragment's click_fun, passing its current activity and its
 * edit field as they stand at click time.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class StepThreeClickListener implements View.OnClickListener {
    public final Mat_Step_three_fragment fragment;

    public StepThreeClickListener(Mat_Step_three_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.click_fun(fragment.getActivity(), fragment.edit);
    }
}
