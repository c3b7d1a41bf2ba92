package app.matrimony.listeners2;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

import p.a.d.p_2;
import p.a.d.u_2;

public final class ViewedProfileErrorListener implements p_2.a_2 {
    public final Mat_Viewed_profile fragment;

    public ViewedProfileErrorListener(Mat_Viewed_profile mat_Viewed_profile) {
        this.fragment = mat_Viewed_profile;
    }

    /**
     * On a failed request, logs the error and hides the progress bar (8 is View.GONE) so loading
     * does not appear stuck.
     */
    @Override // p.a.d.p_2.a_2
    public final void onErrorResponse(u_2 volleyError) {
        Mat_Viewed_profile mat_Viewed_profile = this.fragment;
        Objects.requireNonNull(mat_Viewed_profile);
        p.a.c.a.a_2.T("rrrr ", volleyError, System.out);
        mat_Viewed_profile.progressBar.setVisibility(8);
    }
}
