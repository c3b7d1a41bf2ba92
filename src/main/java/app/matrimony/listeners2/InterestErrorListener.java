package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * On a failed request the error is only logged and the progress bar hidden. No message or retry is
 * offered.
 */
public final class InterestErrorListener implements p_2.a_2 {
    public final Mat_Interest_profile fragment;
    
    public InterestErrorListener(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onErrorResponse(u_2 error) {
        System.out.println("rrrr " + error);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
