/*
 * Forwards a view click to the step-three fragment's delete_img, always passing 1 and the
 * fragment's activity.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class DeleteImageClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Mat_Step_three_fragment mat_Step_three_fragment = this.fragment;
        // getActivity() is read at click time and returns null if the fragment is not attached
        // then.
        mat_Step_three_fragment.delete_img(1, mat_Step_three_fragment.getActivity());
    }

    public DeleteImageClickListener2(Mat_Step_three_fragment mat_Step_three_fragment) {
        this.fragment = mat_Step_three_fragment;
    }
    public final Mat_Step_three_fragment fragment;
}
