/*
 * Volley error callback for the third full-view screen. It logs the error, hides the fragment's
 * loading indicator, and shows its no-data and retry views.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;

import app.util.StringUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ThirdFullViewErrorListener implements Response.ErrorListener {
    /**
     * The fragment's views must already exist when the error arrives, because the handler changes
     * them directly.
     */
    public final Mat_Third_full_view_fragment fragment;

    public ThirdFullViewErrorListener(Mat_Third_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out); // Log the error
        fragment.avLoadingIndicatorView.setVisibility(View.GONE); // Hide loading indicator
        fragment.no_data.setVisibility(View.VISIBLE); // Show no data view
        fragment.retry.setVisibility(View.VISIBLE); // Show retry view
    }
}
