/*
 * Handles a click by finishing the activity that hosts the viewed-profile fragment. The fragment
 * must be attached, because getActivity() returns null otherwise.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

public final class ViewedProfileCloseListener implements View.OnClickListener {
    public final Mat_Viewed_profile fragment;

    public ViewedProfileCloseListener(Mat_Viewed_profile mat_Viewed_profile) {
        this.fragment = mat_Viewed_profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
