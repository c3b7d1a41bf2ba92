/*
 * When a request in the second full-view fragment fails, logs the error, hides the loading
 * indicator and makes the app bar visible.
 */
package app.matrimony.listeners2;

import android.view.View;
import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

import app.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SecondErrorListener implements Response.ErrorListener {
    public final Mat_Second_full_view_fragment fragment;

    public SecondErrorListener(Mat_Second_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringUtils.printStringObject("rrrr ", volleyError, System.out);
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        // The app bar is shown even though no data arrived for it.
        fragment.app_bar.setVisibility(View.VISIBLE);
    }
}
