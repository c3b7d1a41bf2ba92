/*
 * On a failed Volley request for the sixth full view, logs the error through
 * StringUtils.printStringObject and hides the loading indicator. It then shows the no-data and
 * retry views so the user can try again.
 */
package app.matrimony.listeners2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

import app.util.StringUtils;

public final class SixthFragmentErrorListener implements Response.ErrorListener {
    public final Mat_Sixth_full_view_fragment fragment;

    public SixthFragmentErrorListener(Mat_Sixth_full_view_fragment mat_sixth_full_view) {
        this.fragment = mat_sixth_full_view;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {

        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        fragment.no_data.setVisibility(View.VISIBLE);
        fragment.retry.setVisibility(View.VISIBLE);
    }
}
