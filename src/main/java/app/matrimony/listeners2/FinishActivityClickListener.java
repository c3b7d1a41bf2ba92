/*
 * On click, finishes the activity that hosts the interest-profile fragment, which closes that
 * screen.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final Mat_Interest_profile fragment;

    public FinishActivityClickListener(Mat_Interest_profile mat_interest_profile) {
        this.fragment = mat_interest_profile;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() returns null once the fragment is detached, so this click must arrive
        // while it is attached.
        fragment.getActivity().finish();
    }
}
