package app.matrimony.listeners2;

import android.view.View;
import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewedProfileErrorListener implements Response.ErrorListener {
    public final Mat_Viewed_profile fragment;

    public ViewedProfileErrorListener(Mat_Viewed_profile mat_Viewed_profile) {
        this.fragment = mat_Viewed_profile;
    }

    /**
     * On a failed request, logs the error and hides the progress bar so loading
     * does not appear stuck.
     */
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        Mat_Viewed_profile mat_Viewed_profile = this.fragment;
        Objects.requireNonNull(mat_Viewed_profile);
        app.util.StringUtils.printStringObject("rrrr ", volleyError, System.out);
        mat_Viewed_profile.progressBar.setVisibility(View.GONE);
    }
}
