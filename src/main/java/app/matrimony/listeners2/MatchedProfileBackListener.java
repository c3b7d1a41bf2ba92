/*
 * Closes the host activity of a matched-profile fragment on click, by calling finish on the
 * activity the fragment is attached to.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

public final class MatchedProfileBackListener implements View.OnClickListener {
    public final Mat_Matched_profile fragment;

    public MatchedProfileBackListener(Mat_Matched_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
