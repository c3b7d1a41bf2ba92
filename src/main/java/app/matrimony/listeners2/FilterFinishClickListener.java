/*
 * Click handler that closes the screen holding the filter full-view fragment by finishing its
 * activity. getActivity() is used directly, so the fragment must still be attached when the click
 * arrives.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

public final class FilterFinishClickListener implements View.OnClickListener {
    public final Mat_Filter_full_view_fragment fragment;

    public FilterFinishClickListener(Mat_Filter_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
