/*
 * Handles a click by finishing the activity that hosts the interest-by-me profile fragment. It
 * needs the fragment to be attached, since getActivity() returns null after detaching.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

public final class InterestProfileCloseListener implements View.OnClickListener {
    public final Mat_Interest_by_me_profile fragment;

    public InterestProfileCloseListener(Mat_Interest_by_me_profile mat_Interest_by_me_profile) {
        this.fragment = mat_Interest_by_me_profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
