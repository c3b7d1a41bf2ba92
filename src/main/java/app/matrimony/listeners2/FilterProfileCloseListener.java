/*
 * Handles a click by finishing the activity that hosts the filter profile fragment. The fragment
 * must be attached, because getActivity() returns null otherwise.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

public final class FilterProfileCloseListener implements View.OnClickListener {
    public final Mat_Filter_profile fragment;

    public FilterProfileCloseListener(Mat_Filter_profile mat_Filter_profile) {
        this.fragment = mat_Filter_profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
