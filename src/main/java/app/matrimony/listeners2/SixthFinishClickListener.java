/*
 * Click handler that finishes the activity hosting the sixth full-view fragment. getActivity() is
 * used directly, so the fragment must still be attached.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

public final class SixthFinishClickListener implements View.OnClickListener {
    public final Mat_Sixth_full_view_fragment fragment;

    public SixthFinishClickListener(Mat_Sixth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
