/*
 * Volley error handler for the filtered profile request. It prints the error and hides the
 * fragment's progress bar so the screen stops showing a load.
 */
package app.matrimony.listeners2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

public final class FilterErrorListener implements Response.ErrorListener {
    public final Mat_Filter_profile fragment;
    public FilterErrorListener(Mat_Filter_profile fragment) { this.fragment = fragment; }
    @Override public final void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
