/*
 * Volley error callback for the blocked-profile full view. When a request fails it logs the error,
 * hides the fragment's loading indicator, and shows the fragment's no-data message and retry
 * control so the user can try again.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.StringUtils;

public final class BlockedViewErrorListener implements Response.ErrorListener {
    public final Mat_Blocked_full_view_fragment fragment;

    public BlockedViewErrorListener(Mat_Blocked_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        this.fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        this.fragment.no_data.setVisibility(View.VISIBLE);
        this.fragment.retry.setVisibility(View.VISIBLE);
    }
}
