/*
 * Handles a failed Volley request for the viewed-by-me fragment. It prints the error and hides the
 * fragment's progress bar, without retrying or showing any message to the user.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewedByMeErrorListener2 implements Response.ErrorListener {
    public final Mat_Viewed_by_me_profile fragment;
    
    public ViewedByMeErrorListener2(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
