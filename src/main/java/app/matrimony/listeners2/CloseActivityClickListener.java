/*
 * Finishes the activity that hosts the viewed-by-me fragment when the view is tapped.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final Mat_Viewed_by_me_profile fragment;

    public CloseActivityClickListener(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment must still be attached, because getActivity() returns null after it is
        // detached.
        this.fragment.getActivity().finish();
    }
}
