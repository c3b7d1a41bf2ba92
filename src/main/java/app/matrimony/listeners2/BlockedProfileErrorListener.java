/*
 * Handles a failed Volley request for the blocked-profile fragment by passing the error to
 * StringUtils.printStringObject with System.out and then hiding the fragment's progress bar. No
 * retry or empty-state view is shown here.
 */
package app.matrimony.listeners2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

import app.util.StringUtils;

public final class BlockedProfileErrorListener implements Response.ErrorListener {
    public final Mat_Blocked_profile fragment;

    public BlockedProfileErrorListener(Mat_Blocked_profile mat_block_profile) {
        this.fragment = mat_block_profile;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
