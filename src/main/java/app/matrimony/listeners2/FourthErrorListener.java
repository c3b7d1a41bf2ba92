/*
 * Volley error handler for the fourth full-view fragment. After passing the error to StringUtils
 * for printing, it hides the loading indicator and shows the fragment's no_data and retry views,
 * so a failed request leaves a visible error state.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FourthErrorListener implements Response.ErrorListener {
    public final Mat_Fourth_full_view_fragment fragment;

    public FourthErrorListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        fragment.no_data.setVisibility(View.VISIBLE);
        fragment.retry.setVisibility(View.VISIBLE);
    }
}
