package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.u_2;

public final class FourthErrorListener implements p_2.a_2 {
    public final Mat_Fourth_full_view_fragment fragment;

    public FourthErrorListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // On failure, hide the spinner and show the no-data view and retry button so the request
        // can be reissued.
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        fragment.no_data.setVisibility(View.VISIBLE);
        fragment.retry.setVisibility(View.VISIBLE);
    }
}
