/*
 * Click handler that finishes the activity hosting the given fourth full-view fragment.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

public final class FourthFullViewFinishClickListener implements View.OnClickListener {
    public final Mat_Fourth_full_view_fragment fragment;

    public FourthFullViewFinishClickListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The fragment must be attached when clicked, because getActivity() returns null
        // otherwise.
        fragment.getActivity().finish();
    }
}
