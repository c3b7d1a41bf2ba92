/*
 * Error callback for a Mat_Match_full_view_fragment. It logs the error and hides the loading
 * indicator. The no-data view and the retry view are then made visible, so after a failed request
 * they take the indicator's place.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchFullViewErrorListener implements Response.ErrorListener {
    public final Mat_Match_full_view_fragment fragment;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Mat_Match_full_view_fragment fragment = this.fragment;

                System.out.println("rrrr " + volleyError);
                fragment.avLoadingIndicatorView.setVisibility(View.GONE);
                fragment.no_data.setVisibility(View.VISIBLE);
                fragment.retry.setVisibility(View.VISIBLE);


    }

    public MatchFullViewErrorListener(Mat_Match_full_view_fragment fragment) {
        this.fragment = fragment;
    }
}
