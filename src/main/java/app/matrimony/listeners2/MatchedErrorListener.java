package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.u_2;

public final class MatchedErrorListener implements p_2.a_2 {
    public final Mat_Matched_profile fragment;

    public MatchedErrorListener(Mat_Matched_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // Only the progress bar is hidden. No empty-state or retry view is shown after a failure.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
