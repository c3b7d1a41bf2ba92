/*
 * Closes the whole hosting activity, not just the third full-view fragment, when the view it is
 * attached to is clicked.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;

public final class ThirdFinishActivityClickListener implements View.OnClickListener {
    public final Mat_Third_full_view_fragment fragment;

    public ThirdFinishActivityClickListener(Mat_Third_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() must be non-null here, so the fragment has to be attached when the click
        // arrives.
        fragment.getActivity().finish();
    }
}
