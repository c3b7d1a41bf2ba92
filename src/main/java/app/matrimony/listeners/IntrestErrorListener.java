/*
 * Volley error callback for Mat_Intrest_Activity that prints the error, hides the loading
 * indicator and shows the no-data text and retry control, so the user sees the failure instead of
 * an endless loader.
 */
package app.matrimony.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

/** Logs the error and shows the retry UI. */
public final class IntrestErrorListener implements Response.ErrorListener {
    public final Mat_Intrest_Activity activity;
    public IntrestErrorListener(Mat_Intrest_Activity activity) { this.activity = activity; }

    @Override public void onErrorResponse(VolleyError error) {
        System.out.println("rrrr " + error);
        activity.avLoadingIndicatorView.setVisibility(View.GONE);
        activity.no_data.setVisibility(View.VISIBLE);
        activity.retry.setVisibility(View.VISIBLE);
    }
}
