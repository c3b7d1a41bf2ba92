/*
 * Volley error handler for the matched-profiles fragment. It passes the error to StringUtils with
 * an 'rrrr ' prefix and hides the fragment's progressBar; it touches no other view.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchedErrorListener implements Response.ErrorListener {
    public final Mat_Matched_profile fragment;

    public MatchedErrorListener(Mat_Matched_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
