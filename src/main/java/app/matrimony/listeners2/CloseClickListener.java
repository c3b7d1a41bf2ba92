/*
 * Finishes the activity that hosts the given Mat_Second_full_view_fragment when the attached view
 * is clicked; getActivity() must return a non-null activity, so the fragment has to still be
 * attached at click time.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

public final class CloseClickListener implements View.OnClickListener {
    public final Mat_Second_full_view_fragment fragment;

    public CloseClickListener(Mat_Second_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
