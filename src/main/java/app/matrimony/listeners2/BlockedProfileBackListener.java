/*
 * Closes the host activity of a blocked-profile fragment when the bound view is clicked, by
 * calling finish on the fragment's activity.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

public final class BlockedProfileBackListener implements View.OnClickListener {
    public final Mat_Blocked_profile fragment;

    public BlockedProfileBackListener(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
