/*
 * When a request from the interest-by-me full view fails, logs the error and replaces the loading
 * indicator with the no-data view and a retry control.
 */
package app.matrimony.listeners2;

import android.view.View;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestByMeErrorListener implements Response.ErrorListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    public InterestByMeErrorListener(Mat_Interest_by_me_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        // All three views must already be set on the fragment. This only changes their visibility
        // and touches no list data.
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        fragment.no_data.setVisibility(View.VISIBLE);
        fragment.retry.setVisibility(View.VISIBLE);
    }
}
