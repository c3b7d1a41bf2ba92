/*
 * Handles a failed Volley request for the interest-profile fragment. It prints the error and hides
 * the fragment's progress bar, leaving the rest of the screen unchanged and retrying nothing.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestErrorListener implements Response.ErrorListener {
    public final Mat_Interest_profile fragment;
    
    public InterestErrorListener(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
