/*
 * Volley error callback tied to a Mat_Interest_by_me_profile. It logs the error to standard output
 * and sets the profile's progress bar to GONE, so the bar no longer takes layout space. No retry
 * or user message happens here.
 */
package app.matrimony.listeners2;

import android.view.View;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class InterestByMeProfileErrorListener implements Response.ErrorListener {
    public final Mat_Interest_by_me_profile profile;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Mat_Interest_by_me_profile profile = this.profile;

                System.out.println("rrrr " + volleyError);
                profile.progressBar.setVisibility(View.GONE);


    }

    public InterestByMeProfileErrorListener(Mat_Interest_by_me_profile profile) {
        this.profile = profile;
    }
}
