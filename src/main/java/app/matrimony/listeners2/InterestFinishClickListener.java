/*
 * Click handler that finishes the activity hosting the interest-by-me full-view fragment. It calls
 * getActivity() directly, so the fragment must still be attached.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

public final class InterestFinishClickListener implements View.OnClickListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    public InterestFinishClickListener(Mat_Interest_by_me_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
