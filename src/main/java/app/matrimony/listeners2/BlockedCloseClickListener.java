/*
 * Handles a click by finishing the activity that hosts the blocked full-view fragment, which
 * closes the whole screen and not just the fragment.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

public final class BlockedCloseClickListener implements View.OnClickListener {
    public final Mat_Blocked_full_view_fragment fragment;

    public BlockedCloseClickListener(Mat_Blocked_full_view_fragment mat_Blocked_full_view_fragment) {
        this.fragment = mat_Blocked_full_view_fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment must still be attached, because getActivity() returns null once it is
        // detached.
        this.fragment.getActivity().finish();
    }
}
