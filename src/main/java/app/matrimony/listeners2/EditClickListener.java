/*
 * Logs the static edit value, then forwards the click to the fragment's click_function with the
 * fragment's activity and that value. A listener built with a null fragment fails with
 * NullPointerException before anything runs.
 */
package app.matrimony.listeners2;

import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

public final class EditClickListener implements View.OnClickListener {
    public final Mat_Step_one_fragment fragment;

    public EditClickListener(Mat_Step_one_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Mat_Step_one_fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        System.out.println("-------- edit " + Mat_Step_one_fragment.edit);
        fragment.click_function(fragment.getActivity(), Mat_Step_one_fragment.edit);
    }
}
